package anthropic.trueguide.academic.teacher;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

/** The rows of New_WelCome_List: each feature's name beside its picture, the two arrays in the same order. */
public class CustomList extends ArrayAdapter<String> {
    private final Integer[] imageId;

    public CustomList(Activity context, String[] web, Integer[] imageId) {
        super(context, R.layout.row_layout_custom_list, R.id.txt, web);
        this.imageId = imageId;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View row = super.getView(position, view, parent);
        ((ImageView) row.findViewById(R.id.img)).setImageResource(imageId[position]);
        return row;
    }
}
