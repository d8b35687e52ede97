/*
 * Feeds a menu grid where each cell shows names[position] with the image imageIds[position]. The
 * item count comes from names alone, so imageIds must be at least as long. Each cell's height is a
 * quarter of 75% of the screen height.
 */
package org.dravedex.mathbrain.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.dravedex.mathbrain.R;

public class MenuAdapter extends BaseAdapter{

    private Context mContext;
    private final String[] names;
    private final int[] imageIds;

    public MenuAdapter(Context c,String[] names,int[] imageIds ){
        mContext = c;
        this.imageIds = imageIds;
        this.names=names;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed, and every id is 0, so click handlers must map the position back
        // to names themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Text and image are set on every call, so a recycled view shows the item at position.
        if(convertView==null){
            convertView = layoutInflater.inflate(R.layout.grid_item,null);
            // Height is applied only when a view is first inflated; recycled views keep it.
            // Example: a 1920 px screen gives 1920*0.75=1440, and 1440/4=360 px per cell.
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,getHeigth()/4));
        }

        TextView textView = convertView.findViewById(R.id.grid_text);
        ImageView imageView = convertView.findViewById(R.id.grid_image);
        textView.setText(names[position]);
        imageView.setImageResource(imageIds[position]);
        return convertView;
    }

    /**
     * The context is cast to Activity, so the adapter must be built with an Activity or this
     * throws ClassCastException.
     */
    public int getHeigth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return (int) (displayMetrics.heightPixels* 0.75);

    }
}
