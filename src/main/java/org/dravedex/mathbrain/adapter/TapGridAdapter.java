/*
 * Fills a col by row grid with plain cells and highlights the one whose 1-based position equals
 * number. setNumber only changes the stored target; cells show it when getView next runs for them.
 * Cell height is 70% of the screen height split evenly over row.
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
import android.widget.TextView;

import org.dravedex.mathbrain.R;

public class TapGridAdapter extends BaseAdapter {

    private Context mContext;
	private int number;
	private int col;
	private int row;

    public TapGridAdapter(Context c,int number,int col,int row){
        mContext = c;
		this.number=number;
		this.col=col;
		this.row=row;
    }

    @Override
    public int getCount() {
        // If number falls outside 1 to col*row, no cell is highlighted.
        return col*row;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        LayoutInflater layoutInflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(v==null){
            v = layoutInflater.inflate(R.layout.tap_item,null);
            // Example: a 1920 px screen gives 1920*0.7=1344, and with row=4 that is 336 px per
            // cell.
            v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,getHeigth()/row));
        }

        TextView textView = v.findViewById(R.id.t);
		// Only the cell at 1-based position number gets the highlight; every call restyles the
		// cell, so a reused view follows setNumber.
		if((position+1==number)){
			textView.setBackgroundResource(R.drawable.tap_one_result);
		} else {
			textView.setBackgroundResource(R.color.cell);
		}
        return v;
    }

    /**
     * Needs an Activity context for the cast below.
     */
    public int getHeigth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return (int) (displayMetrics.heightPixels* 0.7);

    }

	public void setNumber(int number){
		this.number=number;
	}
}
