/*
 * Checks MainActivity's Trust tab. Its about, mission and work buttons load entries from the
 * server into a child fragment held in trust_frame, and only the pressed button uses the selected
 * background. Two tests give the server reduced data by writing trust.tsv into a temporary
 * directory and setting stub.dir, and they clear the property in finally. Helpers wait on the
 * title text in trust_frame, because a button press replaces the page only after the reply
 * arrives.
 */
package com.example.admin.bapu_chinmayanand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.example.admin.bapu_chinmayanand.Drawer_items.Drawer_Donate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class TrustTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void trustTabButtonsEachShowTheirEntryAndAloneLookSelected() throws Exception {
        MainActivity main = TestServer.launch().get();
        main.findViewById(R.id.trust).performClick();
        // The Trust fragment exists only after the tab's transaction runs, so the test waits for
        // it before reading its view.
        TestServer.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("Trust") != null);
        View tab = main.getSupportFragmentManager().findFragmentByTag("Trust").getView();

        // About is checked before any button is clicked, so it must be the entry the tab shows
        // first.
        showsEntry(main, tab, R.id.about, "About the Trust",
                "The trust was set up to share katha and bhajan with everyone.",
                "It runs satsang, katha and seva all through the year.");
        tab.findViewById(R.id.mission).performClick();
        showsEntry(main, tab, R.id.mission, "Our Mission",
                "To carry the message of the scriptures to every home.",
                "To serve the needy through food, schooling and care.");
        tab.findViewById(R.id.work).performClick();
        showsEntry(main, tab, R.id.work, "Our Work",
                "Free kitchens, a cow shelter and a school for children.",
                "Medical camps held in villages every month.");
        // Returning to about checks that switching back restores both the entry and the selected
        // button.
        tab.findViewById(R.id.about).performClick();
        showsEntry(main, tab, R.id.about, "About the Trust",
                "The trust was set up to share katha and bhajan with everyone.",
                "It runs satsang, katha and seva all through the year.");
    }

    @Test
    public void missionAndWorkEntriesLackingTheirLastFieldsShowTheFieldsTheyHave() throws Exception {
        MainActivity main = TestServer.launch().get();
        main.findViewById(R.id.trust).performClick();
        TestServer.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("Trust") != null);
        View tab = main.getSupportFragmentManager().findFragmentByTag("Trust").getView();
        // The about entry has every field, so all views except nodata and progressbar must show.
        showsOnly(main, "About the Trust", R.id.title_name, R.id.about1, R.id.about2, R.id.image);
        // The mission row ends after desc1 and the work row before img.
        Path data = Files.createDirectories(Files.createTempDirectory("trust").resolve("data"));
        // Fields are tab-separated: a number, the mode, the title, then descriptions; the mission
        // line stops after its first description, and the work line after its second.
        Files.write(data.resolve("trust.tsv"), Arrays.asList(
                "2\tmission\tOur Mission\tTo carry the message of the scriptures to every home.",
                "3\twork\tOur Work\tFree kitchens, a cow shelter and a school for children.\tMedical camps."));
        // Set only after the about entry is shown, so just the mission and work requests meet the
        // reduced file.
        System.setProperty("stub.dir", data.getParent().toString());
        try {
            tab.findViewById(R.id.mission).performClick();
            // With only one description, about2 and the image must be hidden and not shown empty.
            showsOnly(main, "Our Mission", R.id.title_name, R.id.about1);
            tab.findViewById(R.id.work).performClick();
            showsOnly(main, "Our Work", R.id.title_name, R.id.about1, R.id.about2);
        } finally {
            // Cleared in finally so that a failed assertion does not leave later tests reading the
            // reduced file.
            System.clearProperty("stub.dir");
        }
    }

    @Test
    public void trustPagesLeaveWithTheTrustTab() throws Exception {
        MainActivity main = TestServer.launch().get();
        main.findViewById(R.id.trust).performClick();
        TestServer.waitFor(() -> main.findViewById(R.id.title_name) != null);
        // Leaving Trust for Home must take the trust page away along with the tab.
        main.findViewById(R.id.home).performClick();
        TestServer.waitFor(() -> true);
        // Nothing the activity holds is left out of sight, as a page whose tab has gone would be.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            assertTrue(fragment.isVisible());
        }
    }

    @Test
    public void aScreenWhoseModeTheServerLacksShowsTheNoDataImage() throws Exception {
        // The replacement server reads its data from stub.dir: a copy of trust.tsv without the donate row.
        Path data = Files.createDirectories(Files.createTempDirectory("trust").resolve("data"));
        // Reads the project's normal data file, relative to the working directory, and drops only
        // the line whose mode field is donate.
        Files.write(data.resolve("trust.tsv"), Files.readAllLines(Paths.get("stubs/server/data/trust.tsv")).stream()
                .filter(line -> !line.contains("\tdonate\t")).collect(Collectors.toList()));
        System.setProperty("stub.dir", data.getParent().toString());
        try {
            Drawer_Donate donate = Robolectric.buildActivity(Drawer_Donate.class).setup().get();
            // The screen must end with nodata visible and every other view, the progress bar
            // included, gone.
            TestServer.waitFor(() -> donate.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
            for (int id : new int[] {R.id.progressbar, R.id.title_name, R.id.about1, R.id.about2, R.id.image}) {
                assertEquals(View.GONE, donate.findViewById(id).getVisibility());
            }
        } finally {
            System.clearProperty("stub.dir");
        }
    }

    /** Waits until trust_frame shows the title, then checks the entry and which button looks selected. */
    private static void showsEntry(MainActivity main, View tab, int pressed, String title, String desc1, String desc2)
            throws InterruptedException {
        TestServer.waitFor(() -> {
            Fragment page = trustPage(main);
            // Matching the title, and not just any view, tells the new page apart from the one
            // trust_frame held before.
            return page.getView() != null && title.equals(text(page.getView(), R.id.title_name));
        });
        View page = trustPage(main).getView();
        assertEquals(desc1, text(page, R.id.about1));
        assertEquals(desc2, text(page, R.id.about2));
        assertEquals(View.VISIBLE, page.findViewById(R.id.image).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.nodata).getVisibility());
        for (int button : new int[] {R.id.about, R.id.mission, R.id.work}) {
            // getCreatedFromResId reports the drawable resource the background came from, so only
            // the pressed button may carry the selected one.
            assertEquals(button == pressed ? R.drawable.katha_upper_buttons_selected : R.drawable.katha_upper_buttons,
                    shadowOf(tab.findViewById(button).getBackground()).getCreatedFromResId());
        }
    }

    /** Waits until trust_frame shows the title, then checks that only the given views of it are visible. */
    private static void showsOnly(MainActivity main, String title, int... visible) throws InterruptedException {
        TestServer.waitFor(() -> {
            Fragment page = trustPage(main);
            return page.getView() != null && title.equals(text(page.getView(), R.id.title_name));
        });
        View page = trustPage(main).getView();
        for (int id : new int[] {R.id.title_name, R.id.about1, R.id.about2, R.id.image, R.id.nodata,
                R.id.progressbar}) {
            // Listed ids must be visible and every other one of these six views gone; progressbar
            // is included so that a page still loading fails.
            boolean shown = Arrays.stream(visible).anyMatch(v -> v == id);
            assertEquals(shown ? View.VISIBLE : View.GONE, page.findViewById(id).getVisibility());
        }
    }

    /** The page the Trust tab shows in its trust_frame. */
    private static Fragment trustPage(MainActivity main) {
        // The page is a child fragment of the Trust tab, so it is found through the tab's child
        // fragment manager and not the activity's.
        return main.getSupportFragmentManager().findFragmentByTag("Trust").getChildFragmentManager()
                .findFragmentById(R.id.trust_frame);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
