/*
 * These tests cover the feedback screen's send button, which saves through BmobObject. That save
 * appends each object as one JSON line to files/bmob/Feedback.json. The first test shows that
 * empty fields give a fill-in toast and write nothing, and that filling only the contact field
 * writes one line, shows thanks and closes the screen. The second test blocks the save directory
 * so the save fails. It then checks that an error toast appears, the typed advice stays, and the
 * screen remains open.
 */
package it.welridor.costuary.View.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import it.welridor.costuary.R;

/** Job 11: feedback is sent only when a field is filled, closes on success and stays open on failure. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void sendsWhenAFieldIsFilledThenCloses() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The file name comes from the saved object's class name, so Feedback objects go to
        // Feedback.json.
        File saved = new File(activity.getFilesDir(), "bmob/Feedback.json");
        click(activity);
        assertEquals(activity.getString(R.string.string_fill_info), ShadowToast.getTextOfLatestToast());
        // The click with both fields empty must not have created the file at all.
        assertFalse(saved.exists());

        ((EditText) activity.findViewById(R.id.info)).setText("me@example.com");
        click(activity);
        List<String> lines = Files.readAllLines(saved.toPath(), StandardCharsets.UTF_8);
        assertEquals(1, lines.size());
        JSONObject json = new JSONObject(lines.get(0));
        // The advice field left untouched is stored as an empty string, not as JSON null.
        assertEquals("", json.getString("advice"));
        assertEquals("me@example.com", json.getString("info"));
        assertEquals(activity.getString(R.string.string_thanks_feedback), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedSaveShowsErrorAndKeepsText() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // A plain file named bmob takes the directory's path, so mkdirs fails. The save then
        // reports "Cannot create ..." through its listener.
        assertTrue(new File(activity.getFilesDir(), "bmob").createNewFile());
        EditText advice = activity.findViewById(R.id.advice);
        advice.setText("More graphs");
        click(activity);
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Cannot create"));
        assertEquals("More graphs", advice.getText().toString());
        assertFalse(activity.isFinishing());
    }

    private static void click(FeedbackActivity activity) {
        activity.findViewById(R.id.fab).performClick();
        // Idling runs whatever the click posted, such as the toast and finish, before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
