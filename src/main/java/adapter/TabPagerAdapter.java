/*
 * Supplies two help pages to a view pager. Page 0 is a fragment created by reflection from the
 * class name in classeAjuda, and page 1 is an AjudaSobreView. The class name can be replaced
 * through setClasseAjuda.
 */
package adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import view.ajuda.AjudaSobreView;

public class TabPagerAdapter extends FragmentStatePagerAdapter
{
  String classeAjuda;
  
  public TabPagerAdapter(FragmentManager fm, String classeajuda)
  {
    super(fm);
    
    setClasseAjuda(classeajuda);
  }
  
  private String getClasseAjuda()
  {
    return classeAjuda;
  }
  
  public void setClasseAjuda(String classeAjuda)
  {
    this.classeAjuda = classeAjuda;
  }
  
  @Override
  public Fragment getItem(int position)
  {
    switch (position)
    {
      case 0:
        
        try
        {
          // The name must be fully qualified, and the class needs a no-argument constructor it can
          // access and must extend Fragment for the cast to succeed.
          return (Fragment) Class.forName(getClasseAjuda()).newInstance();
        }
        catch (ClassNotFoundException cnfe)
        {
          cnfe.printStackTrace();
        }
        catch (InstantiationException ie)
        {
          ie.printStackTrace();
        }
        catch (IllegalAccessException iae)
        {
          iae.printStackTrace();
        }
        // If the help class cannot be created, fall through to the about page
      case 1:
        
        return new AjudaSobreView();
    }
    // Reached only for positions other than 0 and 1, which getCount never offers.
    return null;
  }
  
  @Override
  public int getCount()
  {
    return 2;
  }
}
