/*
 * Builds the main list screen from bundled assets. It lists the image file names under the Images
 * folder, opens every HTML file under the File folder, parses it with Jsoup and collects the page
 * titles. It then passes the image names and titles to a RecyclerViewAdapter in a vertical list.
 * The title list is also published through Util.titel, where the favourites screen looks up titles
 * by 1-based id, so this fragment must have built its view before those lookups. StreamToString
 * turns an asset stream into UTF-8 text.
 */
package almelia.auratkyachahatihe;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class ALL extends Fragment {
    RecyclerViewAdapter adapter;
    RecyclerView recyclerView;
    ArrayList<String> arrlst_images;
    InputStream is;
    private Document htmlDocument;
    String htmlContentInStringFormat;
    int len;
    ImageLoader imgLoader;
    String[] imagList = null;
    LinearLayoutManager lm;
    /**
     * Static, so the most recently built title list stays reachable after the fragment is gone.
     */
    public static ArrayList<String> list;
    public static String[] Filesname;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
    {
        View view= inflater.inflate(R.layout.fragment_all, container,false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        list = new ArrayList<String>();
        try {
            imagList = getActivity().getAssets().list("Images");
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        arrlst_images= new ArrayList<String>(Arrays.asList(imagList));

        try {
                Filesname = getActivity().getAssets().list("File");
                // If listing the folder throws, len keeps its default of zero and the loop below
                // reads no files.
                len = Filesname.length;
            }
        catch (IOException e) { e.printStackTrace(); }
        AssetManager mgr = getActivity().getAssets();
        for(int i=0;i<len;i++) {
            // Asset paths are relative to the assets root, so the folder name is prefixed to each
            // listed name.
            String htmlFilename = "File/" + Filesname[i];

           try {
               InputStream in = mgr.open(htmlFilename, AssetManager.ACCESS_BUFFER);
               htmlContentInStringFormat = StreamToString(in);
               htmlDocument = Jsoup.parse(htmlContentInStringFormat);
               String pageTitle = htmlDocument.title();
               // Titles are appended in listing order and a file whose open or parse throws is
               // skipped, so title i matches Filesname[i] only while every earlier file parsed;
               // for example, if the second of three files fails, the third title lands at index
               // 1.
               if(pageTitle != null)
                   list.add(pageTitle);
               in.close();
               recyclerView.setAdapter(adapter);
           }catch(Exception e){ e.printStackTrace(); }
        }
        // Shares the same list object rather than a copy, so later changes to list are visible
        // through Util.titel.
        Util.titel =list;
        adapter = new RecyclerViewAdapter(getActivity(), imagList,list);
        recyclerView.setAdapter(adapter);
        lm= new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL, false) ;
        recyclerView.setLayoutManager(lm);
        return view;
    }

    /**
     * Reads the stream in chunks of up to 1024 chars and appends each chunk to a StringWriter
     * until read returns -1. A null stream gives an empty string. The stream is not closed here,
     * which is why the caller closes it after parsing.
     */
    public static String StreamToString(InputStream in) throws IOException {
        if(in == null) {
            return "";
        }
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        Reader reader = new BufferedReader( new InputStreamReader(in, "UTF-8"));
        int n;
        while ((n = reader.read(buffer)) != -1) {
            writer.write(buffer, 0, n);
        }
        return writer.toString();
    }
}
