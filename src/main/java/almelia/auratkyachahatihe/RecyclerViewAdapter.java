/*
 * Binds recipe names and image asset names to card rows with alternating backgrounds, and opens
 * RecDisplay for the tapped row. The name list dataset sets the item count, while image is read at
 * the same position, so it needs at least as many entries. A click sends the row's shown name, and
 * its position as a string, in the extras RecDisplay reads.
 */
package almelia.auratkyachahatihe;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.CircleImage.CircularImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder>{
    int[] rowColors={R.color.odd,R.color.white};
    /**
     * Static, so each constructor call replaces the array for every adapter instance.
     */
    public static String[] image;
    public  ArrayList<String> dataset;
    ArrayList<String> arrlst_images;
    AssetManager manager;
    InputStream is;
    Context context;
    String receipename;
    Context con;

    public static class MyViewHolder extends RecyclerView.ViewHolder  {
        public CircularImageView img_Receipe;
        public TextView tvReceipeName;
        public CardView card_receipe;
        public ImageButton img;
        LinearLayout lay;
        public MyViewHolder(View itemView) {
            super(itemView);
            card_receipe=(CardView)itemView.findViewById(R.id.cv);
            tvReceipeName = (TextView) itemView.findViewById(R.id.name);
            img_Receipe=(CircularImageView) itemView.findViewById(R.id.imageview);
            img=(ImageButton)itemView.findViewById(R.id.imagenext);
            lay=(LinearLayout)itemView.findViewById(R.id.lay);
        }
    }

    public RecyclerViewAdapter(Context context,String[] image,ArrayList<String> dataset){
        this.dataset=dataset;
        this.image=image;
        con=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_layout,parent,false);
        MyViewHolder holder=new MyViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder,final int position) {
        try {
            is = con.getAssets().open("Images/" + image[position]);
            Drawable d = Drawable.createFromStream(is, null);
            is.close();
            holder.img_Receipe.setImageDrawable(d);
        }
        catch (IOException e1) {e1.printStackTrace();}
        holder.tvReceipeName.setText(dataset.get(position));
        // Rows alternate background colours: even positions use rowColors[0] and odd positions use
        // rowColors[1].
        if(position%2==0)
        {
            holder.lay.setBackgroundResource(rowColors[0]);
        }
        else{
            holder.lay.setBackgroundResource(rowColors[1]);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The name is read back from the bound TextView, and position is the value
                // captured at bind time; for example, tapping the third card sends "2".
                String selectedReceipe=holder.tvReceipeName.getText().toString();
                Toast.makeText(con, selectedReceipe,Toast.LENGTH_SHORT).show();
                Bundle b=new Bundle();
                b.putString("ReceipeName",selectedReceipe);
                b.putString("position",String.valueOf(position));
                Intent i=new Intent(con,RecDisplay.class);
                i.putExtras(b);
                con.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataset.size();
    }
}
