package anthropic.trueguide.academic.teacher;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

/** The countries that SignUp offers for the mobile number: each region with its calling code. */
public class CountriesListAdapter extends ArrayAdapter<CountriesListAdapter.CountryCode> {

    private int selected = -1;

    public CountriesListAdapter(Context context, int resource, int dropDownResource) {
        super(context, resource);
        setDropDownViewResource(dropDownResource);
    }

    /** Adds the region with that code (e.g. "IN"). */
    public void add(String regionCode) {
        CountryCode c = new CountryCode();
        c.regionCode = regionCode;
        c.countryCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(regionCode);
        c.regionName = new Locale("", regionCode).getDisplayCountry();
        add(c);
    }

    public void setSelected(int position) {
        selected = position;
    }

    /** The position of the region of that code, -1 when it is not listed. */
    public int getPositionForId(CountryCode code) {
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).regionCode.equals(code.regionCode)) {
                return i;
            }
        }
        return -1;
    }

    public static class CountryCode {
        public String regionCode, regionName;
        public int countryCode;

        @Override
        public String toString() {
            return regionName + " (+" + countryCode + ")";
        }
    }
}
