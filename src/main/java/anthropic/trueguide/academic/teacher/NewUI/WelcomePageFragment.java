package anthropic.trueguide.academic.teacher.NewUI;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import anthropic.trueguide.academic.teacher.R;

/**
 * A pager page that hosts a FragmentWelcome as a child fragment and passes its own arguments on to
 * it.
 */
public class WelcomePageFragment extends Fragment {

    //Intializing a Context called mContext and a HomeFragment
    private FragmentHome mHomeFragment;
    private Context mContext;



    //Empty constructor used by the system when it re-creates the fragment
    public WelcomePageFragment() {
        mHomeFragment = new FragmentWelcome();
    }

    //Constructor to get the context from the activity
    public WelcomePageFragment(Context context) {
        mContext = context;
        // The field is typed FragmentHome, so this compiles only if FragmentWelcome is a
        // FragmentHome subtype.
        mHomeFragment = new FragmentWelcome();
    }

    //Overriding the onCreateView to inflate our fragment_page layout
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent container nothing is inflated. A null view means onViewCreated is not
        // called, so the child is never added.
        if (container == null) {
            return null;
        }

        // Getting Arguments that are passed in and Set it to mHomeFragment
        Bundle bundle = getArguments();
        // Arguments go to the child here, and again in onViewCreated right before the child
        // transaction commits.
        mHomeFragment.setArguments(bundle);

        // Return the view of a Page
        return inflater.inflate(R.layout.fragment_page, container, false);


    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Child Fragment Manager to Replace a fragment in ViewPager
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Getting Arguments that are passed in and Set it to mHomeFragment
        Bundle bundle = getArguments();
        mHomeFragment.setArguments(bundle);
        // Replace a fragment in fragment_page_layout with mHomeFragment and commit it
        transaction.replace(R.id.fragment_page_layout, mHomeFragment).commit();
    }
}
