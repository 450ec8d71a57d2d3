/*
 * RecyclerView adapter for a recipe list. Row i shows the asset "Images/" plus arrlst_images[i],
 * with dataset[i] as its name, on alternating backgrounds. A tap opens FevDisplay with the name
 * and the row index. The two lists are read at the same index, so arrlst_images must be at least
 * as long as dataset.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.CircleImage.CircularImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder>
{

	public ArrayList<String> dataset;
	Context con;
	ArrayList<String> arrlst_images;
	String receipename;
	/**
	 * Even positions get R.color.odd and odd positions get white, for example row 0 odd and row 1
	 * white.
	 */
	int[] rowColors = {R.color.odd, R.color.white};
	AssetManager manager;
	InputStream is;
	Context context;

	/** Constructor for save recipe name and receipe image in arraylist **/
	public MyAdapter(Context context, ArrayList<String> arrlst_images, ArrayList<String> dataset)
	{
		this.arrlst_images = arrlst_images;
		this.dataset = dataset;
		con = context;

	}

	/** View holder for one recipe row **/
	public class MyViewHolder extends RecyclerView.ViewHolder {
		public TextView tvReceipeName;
		public CircularImageView img_Receipe;
		LinearLayout lay;
		public CardView card_receipe;

		public MyViewHolder(View itemView) {
			super(itemView);
			card_receipe = (CardView) itemView.findViewById(R.id.cv);
			tvReceipeName = (TextView) itemView.findViewById(R.id.name);
			img_Receipe = (CircularImageView) itemView.findViewById(R.id.image);
			lay = (LinearLayout) itemView.findViewById(R.id.lay);


		}
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_lyout1, parent, false);
		MyViewHolder holder = new MyViewHolder(v);
		return holder;
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {
		try {
			is = con.getAssets().open("Images/" + arrlst_images.get(position));
			Drawable d = Drawable.createFromStream(is, null);
			is.close();
			holder.img_Receipe.setImageDrawable(d);

		} catch (IOException e) {
			e.printStackTrace();
		}
		holder.tvReceipeName.setText(dataset.get(position));
		if (position % 2 == 0) {
			holder.lay.setBackgroundResource(rowColors[0]);
		} else {
			holder.lay.setBackgroundResource(rowColors[1]);
		}
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String selectedReceipe = holder.tvReceipeName.getText().toString();
				Toast.makeText(con,selectedReceipe, Toast.LENGTH_SHORT).show();
				Bundle b = new Bundle();
				b.putString("ReceipeName",selectedReceipe);
				// The bind-time position is sent as a string because FevDisplay parses it back to
				// an int and uses it to index its favourites arrays.
				b.putString("position", String.valueOf(position));
				Intent i = new Intent(con,FevDisplay.class);
				i.putExtras(b);
				con.startActivity(i);
			}
		});

	}

	@Override
	public int getItemCount() {
		// The count comes from dataset alone.
		return dataset.size();
	}


}
