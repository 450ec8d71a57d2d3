/*
 * Shows one recipe, chosen by the "position" extra, as an HTML asset in a WebView with a matching
 * image asset, and lets the user step back and forward, share the page text and mark it favourite.
 * onCreate copies every row of SQLiteHelper.getData() into the parallel arrays id1 and fev1 and
 * lists the File and Images asset folders. From then on pos is the one index used for all of them,
 * and for ALL.list. The click listeners share pos, fev, id1, Filesname, listImages and
 * sqLiteHelper. Back and next move pos and redraw the name, page, favourite button and image for
 * the new index.
 */
package almelia.auratkyachahatihe;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.CircleImage.CircularImageView;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.VideoListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.IOUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class RecDisplay extends AppCompatActivity {
    CircularImageView recimg;
    ImageButton btnback,btnnext,btnshar,btnfev;
    TextView txtposition,txtname,textvalue;
    WebView webview;
    private Document htmlDocument;
    SQLiteHelper sqLiteHelper;
    Cursor c=null;
    /**
     * Next free slot while cursor rows are copied into id1 and fev1 in onCreate.
     */
    int i=0;
    String id,fev;
    String fevdata;
    /**
     * Parallel arrays with one slot per database row: column 0 (the id passed to updatedata and
     * getfevdata1) and column 1 (the favourite flag, tested against "0").
     */
    String[] id1,fev1;
    /**
     * Index of the recipe on screen. It is shared by the File and Images assets, id1/fev1 and
     * ALL.list. Back and next keep it within 0 to ALL.Filesname.length-1.
     */
    int pos=0;
    String arr[];
    InputStream inputStream;
    public  String[] Filesname;
    ArrayList<String> listImages;
    String[] images;
    private StartAppAd startAppAd = new StartAppAd(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The ad SDK is set up before super.onCreate, with the key held in the startapp string
        // resource. The video listener does nothing on completion.
        StartAppSDK.init(this,getResources().getString(R.string.startapp), false);
        startAppAd.setVideoListener(new VideoListener() {
            @Override
            public void onVideoCompleted() {
            }
        });
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recdisplay);
        recimg=(CircularImageView)findViewById(R.id.recimg);
        btnback=(ImageButton)findViewById(R.id.btnback);
        btnnext=(ImageButton)findViewById(R.id.btnnext);
        btnshar=(ImageButton)findViewById(R.id.btnshar);
        btnfev=(ImageButton)findViewById(R.id.btnfev);
        webview=(WebView) findViewById(R.id.webview);
        txtposition=(TextView)findViewById(R.id.txtposition);
        txtname=(TextView)findViewById(R.id.txtname);
        textvalue=(TextView)findViewById(R.id.textvalue);
        // The extras come from RecyclerViewAdapter's click handler, which sends position as a
        // string. If that value is absent or not numeric, Integer.valueOf throws
        // NumberFormatException.
        Bundle b=getIntent().getExtras();
        txtposition.setText(b.getString("position"));
        txtname.setText(b.getString("ReceipeName"));
        txtposition.setVisibility(View.GONE);
        pos=Integer.valueOf(b.getString("position"));
        sqLiteHelper=new SQLiteHelper(RecDisplay.this);
        try {
            // createDataBase must run before openDataBase. An IOException from it is only printed,
            // and openDataBase still runs.
            sqLiteHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        sqLiteHelper.openDataBase();
        c=sqLiteHelper.getData();
        // The arrays are sized to the row count, so copying one row per slot never passes the end.
        // If the cursor is empty, fev1 has length 0 and fev1[pos] below throws.
        id1=new String[c.getCount()];
        fev1=new String[c.getCount()];
        if(c.moveToFirst())
        {
            do{
                id=c.getString(0);
                fev=c.getString(1);
                id1[i]=id;
                fev1[i]=fev;
                i++;
            }while(c.moveToNext());
        }
        c.close();
        // matches is a whole-string regex test, so only a flag of exactly "0" shows the unpressed
        // button. Any other value, such as "1", shows it pressed.
        if(fev1[pos].matches("0"))
        {
            btnfev.setBackgroundResource(R.drawable.fevritebutton_unpressed);
        }
        else{
            btnfev.setBackgroundResource(R.drawable.fevritebutton_pressed);
        }
        try {
            // The order in which the folder is listed decides which picture goes with which
            // recipe, because listImages.get(pos) is the image for index pos.
            images = getAssets().list("Images");
        } catch (IOException e) {
            e.printStackTrace();
        }
        listImages = new ArrayList<String>(Arrays.asList(images));

        try {
            Filesname = getAssets().list("File");
        } catch (IOException e) {
            e.printStackTrace();
        }

        Toast.makeText(getApplicationContext(),  "" +pos, 50).show();
        // Filesname[pos] picks the pos-th entry of the File asset folder; for example, pos 2 loads
        // the third listed HTML file.
        webview.loadUrl("file:///android_asset/File/"+ Filesname[pos]);
        webview.getSettings().setDefaultFontSize(20);
        webview.setBackgroundColor(Color.TRANSPARENT);

        try {
            // The drawable is fully decoded before the stream is closed. On IOException the image
            // view is left unchanged.
            inputStream = getApplicationContext().getAssets().open("Images/" + listImages.get(pos));
            Drawable drawable = Drawable.createFromStream(inputStream, null);
            inputStream.close();
            recimg.setImageDrawable(drawable);
        } catch (IOException e) {
            e.printStackTrace();
        }

        btnfev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Writes "1" for this row's id, then reopens the helper and reads the stored flag
                // back. The button therefore shows what the database holds, not the cached fev1
                // value. An ad is shown after every favourite click.
                sqLiteHelper.updatedata(id1[pos], "1");
                sqLiteHelper.close();
                sqLiteHelper=new SQLiteHelper(RecDisplay.this);
                try {
                    sqLiteHelper.createDataBase();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                sqLiteHelper.openDataBase();
                // Each returned row overwrites fev, so the last row decides the button. If no row
                // comes back, fev keeps its previous value.
                Cursor c1=sqLiteHelper.getfevdata1(id1[pos]);
                if(c1.moveToFirst())
                {
                    do{
                        fev=c1.getString(0);
                    }while(c1.moveToNext());
                }
                c1.close();
                if(fev.matches("0"))
                {
                    btnfev.setBackgroundResource(R.drawable.fevritebutton_unpressed);
                }
                else{
                    btnfev.setBackgroundResource(R.drawable.fevritebutton_pressed);
                }
                startAppAd.showAd();
            }
        });

        btnshar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                        try {
                                  // The text is read fresh from the same asset the WebView shows.
                                  // jsoup parses it, and the text of every body element is joined
                                  // with no separator.
                                  InputStream is = getApplicationContext().getAssets().open("File/"+Filesname[pos]);
                            InputStreamReader r=new InputStreamReader(is);
                                  String s = IOUtils.toString(r);
                                  r.close();
                                  htmlDocument = Jsoup.parse(s);
                                  Elements data = htmlDocument.select("body");
                                  StringBuilder text=new StringBuilder();
                                  for (Element e:data) {
                                      text.append(e.text());
                                  }
                            // textvalue is a hidden holder for the shared text. If reading fails,
                            // it keeps whatever it held before, and that is what gets sent.
                            textvalue.setText(text.toString());
                            textvalue.setVisibility(View.GONE);

                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                        // Plain-text ACTION_SEND wrapped in a chooser, so the user picks the
                        // receiving app.
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                       sharingIntent.setType("text/plain");
                       sharingIntent.putExtra(Intent.EXTRA_TEXT, textvalue.getText().toString());
                       startActivity(Intent.createChooser(sharingIntent, "Share via"));
                startAppAd.showAd();
            }

        });

        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Steps back only when not already on the first recipe, so pos never drops below
                // 0.
                if(pos>0) {
                    --pos;
                    // The title comes from ALL.list rather than from the extras, indexed by the
                    // same pos as the assets and rows.
                    txtname.setText(ALL.list.get(pos));
                    webview.loadUrl("file:///android_asset/File/" + Filesname[pos]);
                    // openDataBase is called again on the helper kept in the field, which onCreate
                    // or the favourite click last created.
                    sqLiteHelper.openDataBase();
                    Cursor c = sqLiteHelper.getfevdata1(id1[pos]);
                    if (c.moveToFirst()) {
                        do {
                            fev = c.getString(0);
                        } while (c.moveToNext());
                    }
                    c.close();
                    if (fev.matches("0")) {
                        btnfev.setBackgroundResource(R.drawable.fevritebutton_unpressed);
                        txtposition.setText(String.valueOf(pos));
                    } else {
                        btnfev.setBackgroundResource(R.drawable.fevritebutton_pressed);
                        txtposition.setText(String.valueOf(pos));
                    }
                    try {
                        inputStream = getApplicationContext().getAssets().open("Images/" + listImages.get(pos));
                        Drawable drawable = Drawable.createFromStream(inputStream, null);
                        inputStream.close();
                        recimg.setImageDrawable(drawable);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        btnnext.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                // The upper bound comes from ALL.Filesname, not this activity's Filesname. With 10
                // files, next stops once pos reaches 9.
                if(pos<ALL.Filesname.length-1) {
                    ++pos;
                    txtname.setText(ALL.list.get(pos));
                    webview.loadUrl("file:///android_asset/File/" + Filesname[pos]);
                    sqLiteHelper.openDataBase();
                    Cursor c = sqLiteHelper.getfevdata1(id1[pos]);
                    if (c.moveToFirst()) {
                        do {
                            fev = c.getString(0);
                        } while (c.moveToNext());
                    }
                    c.close();
                    if (fev.matches("0")) {
                        btnfev.setBackgroundResource(R.drawable.fevritebutton_unpressed);
                        txtposition.setText(String.valueOf(pos));
                    } else {
                        btnfev.setBackgroundResource(R.drawable.fevritebutton_pressed);
                        txtposition.setText(String.valueOf(pos));
                    }

                    try {
                        inputStream = getApplicationContext().getAssets().open("Images/" + listImages.get(pos));
                        Drawable drawable = Drawable.createFromStream(inputStream, null);
                        inputStream.close();
                        recimg.setImageDrawable(drawable);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * Back always starts CopyOfMainActivity with CLEAR_TOP, which clears any activities above an
     * existing instance of it, and passes f_pos 1. This activity then finishes.
     */
    public void onBackPressed()
    {
        Intent i=new Intent(this,CopyOfMainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("f_pos",1);
        startActivity(i);
        finish();
    }
}
