/*
 * Binds ExercicioCategoria items to list rows built from categoria_model, showing each item's
 * Nome. Each row is tagged with the item's Id, so a click handler can read the category id back
 * from the clicked view instead of looking it up by position.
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

import entidade.ExercicioCategoria;

import java.util.List;

public class AdapterCategoria extends ArrayAdapter<ExercicioCategoria> {
    private final Context context;
    private final List<ExercicioCategoria> itemsArrayList;
    
    public AdapterCategoria(Context context, List<ExercicioCategoria> itemsArrayListExercicio) {
        super(context, R.id.txvCategoria, itemsArrayListExercicio);
        this.context = context;
        this.itemsArrayList = itemsArrayListExercicio;
    }

    /**
     * Ignores convertView and inflates a new row on each call, which the annotation keeps lint
     * from flagging. Passing parent with attachToRoot false applies the row layout's params
     * against the list without adding the row to it.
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
        labelView.setText(itemsArrayList.get(position).Nome);
        
        rowView.setTag(itemsArrayList.get(position).Id);

        // 5. return rowView
        return rowView;
      }

  
}
