/*
 * Lists the constants of an IEnum type, one row per element of the array given to the constructor,
 * showing each constant's toString text. The row tag holds the constant itself, so a click handler
 * can cast it back to T.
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

import entidade.Enums.IEnum;

public class EnumAdapter<T extends IEnum> extends ArrayAdapter<T>
{
  private final Context _context;
  
  public EnumAdapter(Context context, T[] enums)
  {
    super(context, R.id.txtEnum, enums);
    
    _context = context;
  }
  
  /**
   * A new enum_linha row is inflated on every call.
   */
  @SuppressLint("ViewHolder")
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View rowView = inflater.inflate(R.layout.enum_linha, parent, false);
    
    TextView descricao = (TextView) rowView.findViewById(R.id.txtEnum);
    
    IEnum item = getItem(position);
    
    descricao.setText(item.toString());
    rowView.setTag(item);
    
    return rowView;
  }
  
}
