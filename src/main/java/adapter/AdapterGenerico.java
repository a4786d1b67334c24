/*
 * Displays a plain list of strings in the categoria_model row layout, so string options look like
 * category rows. Rows carry no tag, so callers rely on position or on the item itself to know
 * which string was chosen.
 */
package adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jeanjn.guiadeacademia.R;

import java.util.ArrayList;

public class AdapterGenerico extends ArrayAdapter<String> {
    private final Context context;
    private final ArrayList<String> itemsArrayList;
    
    public AdapterGenerico(Context context, ArrayList<String> itemsArrayListTexto) {
        super(context, R.id.txvCategoria, itemsArrayListTexto);
        
        this.context = context;
        this.itemsArrayList = itemsArrayListTexto;
    }

    /**
     * Builds a fresh row for each position and ignores convertView; the annotation silences lint's
     * warning about not reusing views.
     */
    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {    
        // 1. Create inflater 
        LayoutInflater inflater = (LayoutInflater) context
        	      .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 2. Get rowView from inflater
        View rowView = inflater.inflate(R.layout.categoria_model, parent, false);

        // 3. Get the text view from the rowView
        TextView labelView = (TextView) rowView.findViewById(R.id.txvCategoria);

        // 4. Set the text for textView 
        labelView.setText(itemsArrayList.get(position));
        

        // 5. return rowView
        return rowView;
      }

  
}
