/*
 * Tests the personal info screen of user 1. Each field is edited through its dialog and checked
 * both on screen and in user 1's record in the store, and image picks are answered from the
 * gallery and checked as uploads and URLs. candy looks up user 1's record in the store, and values
 * set on it after login reach the screen through later server reads. submit fills the latest
 * MaterialDialog's input when given text and presses its positive button.
 */
package com.teltevan.avatar.ui.myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.GridView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.teltevan.avatar.AppTestCase;
import com.teltevan.avatar.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class PersonalTest extends AppTestCase {

    private static JsonObject candy() {
        return server.store.find("users", "id", 1);
    }

    private static void submit(String input) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // A null input suits dialogs that have no input field, such as the sex choice and the
        // delete confirmation.
        if (input != null) {
            dialog.getInputEditText().setText(input);
        }
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void editsTheFieldsAndShowsTheScoreFromTheServer() throws Exception {
        // An account that never gave its sex can still choose one.
        candy().remove("sex");
        loginAs("candy01", "secret1");
        // Set after login, so the score shown comes from a server read; 150.5 is displayed as 150.
        candy().addProperty("memberScore", 150.5);
        PersonalActivity activity = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        waitFor(() -> text(activity, R.id.tvScore).equals("150"));

        activity.findViewById(R.id.layoutNickName).performClick();
        submit("新糖果");
        waitFor(() -> text(activity, R.id.tvNickName).equals("新糖果"));
        activity.findViewById(R.id.layoutSex).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).setSelectedIndex(0);
        // Choice index 0 is shown as 男 and stored as sex 1.
        submit(null);
        waitFor(() -> text(activity, R.id.tvSex).equals("男"));
        activity.findViewById(R.id.layoutBirthday).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 2 is March and the date shows and is stored as
        // 2001-03-05.
        date.updateDate(2001, 2, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(activity, R.id.tvBirthday).equals("2001-03-05"));
        activity.findViewById(R.id.layoutDesc).performClick();
        submit("天天开心");
        waitFor(() -> text(activity, R.id.tvDesc).equals("天天开心"));
        // All four edits must have reached the store, not only the screen.
        assertEquals("新糖果", candy().get("nickname").getAsString());
        assertEquals(1, candy().get("sex").getAsInt());
        assertEquals("2001-03-05", candy().get("birthday").getAsString());
        assertEquals("天天开心", candy().get("descStr").getAsString());

        activity.findViewById(R.id.layoutScore).performClick();
        assertEquals(ScoreRuleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void uploadsTheHeadImageAndAlbumImagesAndDeletesOne() throws Exception {
        loginAs("candy01", "secret1");
        grantStorage();
        putPictures(2);
        PersonalActivity activity = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        activity.findViewById(R.id.ivHeadBg).performClick();
        answerGallery(activity);
        // The head URL must contain the key of the first upload and start with the avatar prefix.
        waitFor(() -> !server.store.table("uploads").isEmpty() && candy().get("headUrl").getAsString().contains(
                server.store.table("uploads").get(0).get("key").getAsString()));
        assertTrue(candy().get("headUrl").getAsString().startsWith("http://images.example/avatar/"));

        // The add cell of the empty album.
        GridView grid = activity.findViewById(R.id.gridView);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        answerGallery(activity);
        // The two pictures from putPictures(2) give an album URL of two comma-separated entries.
        // The grid then counts three cells, where the empty album had only the add cell.
        waitFor(() -> candy().has("albumUrl") && candy().get("albumUrl").getAsString().split(",").length == 2);
        waitFor(() -> grid.getAdapter().getCount() == 3);
        String second = candy().get("albumUrl").getAsString().split(",")[1];

        // Cell 0 now holds the first image. Long-pressing it and confirming deletes it, leaving
        // only the second entry in the album URL and two cells in the grid.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(0, null, grid), 0, 0);
        submit(null);
        waitFor(() -> candy().get("albumUrl").getAsString().equals(second));
        waitFor(() -> grid.getAdapter().getCount() == 2);
    }
}
