/*
 * Lists the user's favourites. It opens the bundled database through SQLiteHelper and copies the
 * first column of each getfevdata row into ditemid as a 1-based item id. It maps each id to an
 * image name from the Images asset folder and to a title from Util.titel. Util.titel is filled by
 * the main list screen, so that screen must have built its view first. The image names and titles
 * then go to MyAdapter in a vertical RecyclerView, in database row order.
 */
package almelia.auratkyachahatihe;

import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;

import org.jsoup.nodes.Document;

public class FEVOURITE extends Fragment {
    MyAdapter adapter;
    RecyclerView recyclerView;
    ArrayList<String> favimage;
    ImageLoader imgLoader;
    InputStream is;
    private Document htmlDocument;
    String htmlContentInStringFormat;
    int len;
    LinearLayoutManager lm;
    public static  ArrayList<String> list;
    public  static  String[] ditemid;
    Cursor c = null;
    int k = 0;
    String di;
    SQLiteHelper mydb;
    ImageLoader imageLoader;
    String[] temp, separated, t;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmrnt_fevourite, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        list = new ArrayList<String>();
        favimage = new ArrayList<String>();
        mydb = new SQLiteHelper(getActivity());
        try {
            // A failure to create the database becomes an Error that stops the app rather than
            // showing an empty list; an open failure is rethrown as is.
            mydb.createDataBase();
        } catch (IOException ioe) {
            throw new Error("Unableto connect");
        }
        try {
            mydb.openDataBase();
        } catch (SQLException sqle) {
            throw sqle;
        }

        c = mydb.getfevdata();
        // Sized to the row count so that each row's id has a slot; k counts the rows copied.
        ditemid = new String[c.getCount()];
        k = 0;
        if (c.moveToFirst()) {
            do {
                // The id is kept as text and parsed later, so a non-numeric value throws
                // NumberFormatException at the parse below.
                di = c.getString(0);

                ditemid[k] = di;
                k++;

            }
            while (c.moveToNext());

        }
        // The ids are already copied into ditemid, so the cursor and database can be closed before
        // they are used.
        c.close();
        mydb.close();

        // Must follow the cursor loop, because it reads ditemid.
        getAsset();
        initImageLoader();
        t = new String[ditemid.length];
        list.clear();
        for (int l = 0; l < ditemid.length; l++) {
            int p = Integer.parseInt(ditemid[l]);
            // Ids are 1-based: id 3 reads Util.titel.get(2), the third title collected from the
            // HTML files.
            list.add(Util.titel.get(p - 1));
        }
        adapter = new MyAdapter(getActivity(), favimage, list);
        recyclerView.setAdapter(adapter);
        lm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(lm);

        return view;
    }

    /**
     * Default options apply to every display call without explicit options: cache in memory and on
     * disc, and clear the view before each load.
     */
    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .resetViewBeforeLoading(true).build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getActivity()).defaultDisplayImageOptions(defaultOptions).build();
        imageLoader.init(config);

    }


    /**
     * Maps each id to an asset name by listing position; for example, id 3 takes the third name in
     * the Images listing. Any exception stops the loop silently, so favimage can end up shorter
     * than list.
     */
    private void getAsset() {
        try {
            separated = getResources().getAssets().list("Images");
            for (int l = 0; l < ditemid.length; l++) {
                int q = Integer.parseInt(ditemid[l]);
                favimage.add(separated[q - 1]);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Works the same as the main list's version: reads in chunks of up to 1024 chars until end of
     * stream, returns an empty string for null, and leaves closing the stream to the caller.
     */
    public static String StreamToString(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        Writer writer = new StringWriter();

        char[] buffer = new char[1024];
        Reader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        int n;
        while ((n = reader.read(buffer)) != -1) {
            writer.write(buffer, 0, n);
        }
        return writer.toString();
    }
}
