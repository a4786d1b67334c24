/*
 * Fills navigation rows from NavItem entries, each showing a title and an image resource in
 * menu_item_layout. getView uses the view-holder pattern. When a row view is first created, its
 * TextView and ImageView are found once and stored in the row's tag, and recycled views reuse them
 * without calling findViewById again.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jeanjn.guiadeacademia.R;

import entidade.NavItem;

import java.util.List;

public class CustomListViewAdapter extends ArrayAdapter<NavItem> {

	    Context context;

	    public CustomListViewAdapter(Context context, int resourceId,
	            List<NavItem> items) {
	        super(context, resourceId, items);
	        this.context = context;
	    }

	    /*private view holder class*/
	    private class ViewHolder {
	        ImageView imageView;
	        TextView txtTitle;
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {

	        ViewHolder holder = null; 
	        NavItem rowItem = getItem(position);

	        LayoutInflater mInflater = (LayoutInflater) context
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        if (convertView == null) {
	            // Inflating with a null parent means the layout root's params are not resolved
	            // against the list.
	            convertView = mInflater.inflate(R.layout.menu_item_layout, null);
            
	            holder = new ViewHolder();
	            holder.txtTitle = (TextView) convertView.findViewById(R.id.txvNavName);
	            holder.imageView = (ImageView) convertView.findViewById(R.id.flag);
	            convertView.setTag(holder);
	        } else
	            holder = (ViewHolder) convertView.getTag();

	        // Both fields are written on every call, so a recycled row never keeps the previous
	        // item's title or image.
	        holder.txtTitle.setText(rowItem.name);
	        holder.imageView.setImageResource(rowItem.image);

	        return convertView;
	    } 
}
