/*
 * Drives the three onboarding screens under Robolectric: each test builds one activity, taps its
 * views and checks which activity it starts next, using the shadow's record of started intents.
 * The two choice screens share assertOnlyTappedRowIsChecked, which taps every row in turn and
 * expects only the matching check mark to be visible. The name screen test also reads the stored
 * name back through Constant.
 */
package com.ralnelor.livetalk.girlsvideocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Age, body type and name, each screen opening the next one as a user goes. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Test
    public void ageRowsShowOnlyTheirCheckAndSubmitOpensFigure() {
        AgeActivity activity = Robolectric.buildActivity(AgeActivity.class).setup().get();
        assertOnlyTappedRowIsChecked(activity, new int[]{R.id.age1, R.id.age2, R.id.age3},
                new int[]{R.id.eight_select, R.id.thirty_select, R.id.fifty_select});
        activity.findViewById(R.id.submit).performClick();
        assertNextActivity(activity, FigureActivity.class);
    }

    @Test
    public void bodyRowsShowOnlyTheirCheckAndContinueOpensInformation() {
        FigureActivity activity = Robolectric.buildActivity(FigureActivity.class).setup().get();
        assertOnlyTappedRowIsChecked(activity, new int[]{R.id.body1, R.id.body2, R.id.body3, R.id.body4},
                new int[]{R.id.slim_select, R.id.averege_select, R.id.fit_select, R.id.plumpish_select});
        activity.findViewById(R.id.con).performClick();
        assertNextActivity(activity, InformationActivity.class);
    }

    @Test
    public void informationRefusesAnEmptyNameAndStoresAGivenOne() {
        InformationActivity activity = Robolectric.buildActivity(InformationActivity.class).setup().get();
        EditText name = activity.findViewById(R.id.edtName);
        // A name of spaces only must count as empty, so this click must show the enter_name toast
        // and start nothing.
        name.setText("  ");
        activity.findViewById(R.id.btnStart).performClick();
        assertEquals(activity.getString(R.string.enter_name), ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity removes the intent it returns, so null here means the refused
        // click started nothing, and the later assertNextActivity sees only the second click's
        // intent.
        assertNull(shadowOf(activity).getNextStartedActivity());

        name.setText("Mira");
        activity.findViewById(R.id.btnStart).performClick();
        assertEquals("Mira", Constant.getUserName(activity));
        assertNextActivity(activity, VideoCallMainActivity.class);
    }

    /**
     * Taps rows in index order and, after each tap, expects the check of the same index VISIBLE
     * and all others GONE, so rows and checks must be parallel arrays of equal length. With three
     * rows, tapping row 1 expects checks 0 and 2 GONE and check 1 VISIBLE, which also shows that a
     * new tap hides the earlier check.
     */
    private static void assertOnlyTappedRowIsChecked(Activity activity, int[] rows, int[] checks) {
        for (int tapped = 0; tapped < rows.length; tapped++) {
            activity.findViewById(rows[tapped]).performClick();
            for (int i = 0; i < checks.length; i++) {
                assertEquals("check " + i + " after tapping row " + tapped,
                        i == tapped ? View.VISIBLE : View.GONE, activity.findViewById(checks[i]).getVisibility());
            }
        }
    }

    static void assertNextActivity(Activity activity, Class<? extends Activity> next) {
        // When no activity was started, this throws NullPointerException rather than an assertion
        // failure, since the returned intent is dereferenced.
        assertEquals(next.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
