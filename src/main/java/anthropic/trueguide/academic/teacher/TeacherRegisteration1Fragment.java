/*
 * Inflates the fragment_teacher_registeration1 layout as this fragment's view, passing false so
 * the fragment manager, not the inflater, attaches it to the container.
 */
package anthropic.trueguide.academic.teacher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class TeacherRegisteration1Fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_teacher_registeration1, container, false);
    }
}
