/*
 * Drives the activity editor screens end to end: the list, the add and edit form, the category
 * picker and the icon picker. Each step starts the next screen and takes it with follow; where a
 * screen was started for a result, the request intent is peeked first and later passed to
 * returnResult to hand the result back. Changes are checked in ActivitiesRepository and under
 * v3/activities in the remote store, and deletion only sets a deleted flag in both. drag reorders
 * tiles by replaying a long press and a move on the list.
 */
package com.garvetec.optime.jobs;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garvetec.optime.AppHarness;
import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.v3.ActivityModel;
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.presentation.activites.AddEditActivityActivity;
import com.garvetec.optime.presentation.activites.IconPickView;
import com.garvetec.optime.presentation.activites.IconViewHolder;
import com.garvetec.optime.presentation.activites.EditActivitiesActivity;
import com.garvetec.optime.presentation.categories.EditCategoriesActivity;
import com.garvetec.optime.presentation.history.HistoryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditActivitiesJobTest extends AppHarness {

    @Test
    public void addEditDeleteAndReorderActivities() {
        HistoryActivity home = newUserAtHome("j12@example.org");
        drawer(home, R.id.navigation_edit_activities);
        EditActivitiesActivity list = follow(home, EditActivitiesActivity.class);
        // A new user starts with four activities.
        assertEquals(4, list.activities.size());

        click(list, R.id.fab_add_activity);
        // The request is peeked, which leaves it queued, and kept so returnResult can answer it.
        Intent addIntent = shadowOf(list).peekNextStartedActivityForResult().intent;
        AddEditActivityActivity add = follow(list, AddEditActivityActivity.class);
        type(add, R.id.name, "Reading");
        menu(add, R.id.action_save);
        returnResult(add, list, addIntent);
        // The new activity is appended at index 4 and synced under its id.
        assertEquals("Reading", list.activities.get(4).getName());
        String id = list.activities.get(4).getId();
        assertEquals("Reading", remote("v3/activities/" + id + "/name"));

        // Tap the new tile: rename it and move it to another category.
        item(list.recyclerOptions, 4).findViewById(R.id.root_view).performClick();
        settle();
        Intent editIntent = shadowOf(list).peekNextStartedActivityForResult().intent;
        AddEditActivityActivity edit = follow(list, AddEditActivityActivity.class);
        type(edit, R.id.name, "Books");
        click(edit, R.id.btn_category);
        Intent pickIntent = shadowOf(edit).peekNextStartedActivityForResult().intent;
        EditCategoriesActivity picker = follow(edit, EditCategoriesActivity.class);
        // Row 1 of the category list is chosen; its id is then read back from the edited activity
        // rather than assumed.
        item(picker.findViewById(R.id.categoriesList), 1).findViewById(R.id.btnSelect).performClick();
        settle();
        returnResult(picker, edit, pickIntent);
        String category = edit.editedActivity.getCategory().getId();
        menu(edit, R.id.action_save);
        returnResult(edit, list, editIntent);
        ActivityModel books = new ActivitiesRepository().getById(id);
        assertEquals("Books", books.getName());
        assertEquals(category, books.getCategory().getId());
        assertEquals(category, remote("v3/activities/" + id + "/category/id"));

        // Drag the first tile onto the second: leaving the screen saves the new order.
        String first = list.activities.get(0).getId();
        drag(list, 0, 1);
        awayAndBack(list);
        List<ActivityModel> ordered = new ActivitiesRepository().getAll();
        // The first activity now sits at index 1. The expected value is written 1L because
        // assertEquals boxes it to a Long, which the remote value must equal.
        assertEquals(first, ordered.get(1).getId());
        assertEquals(1L, remote("v3/activities/" + first + "/position"));

        // Delete it from its editor.
        item(list.recyclerOptions, 4).findViewById(R.id.root_view).performClick();
        // The drag moved only positions 0 and 1, so the tile clicked above is still the added
        // activity at index 4.
        settle();
        editIntent = shadowOf(list).peekNextStartedActivityForResult().intent;
        edit = follow(list, AddEditActivityActivity.class);
        menu(edit, R.id.action_delete);
        // The positive button of the confirmation goes ahead with the delete.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        returnResult(edit, list, editIntent);
        // The deleted activity drops out of the list, but its record stays, flagged deleted
        // locally and remotely.
        assertEquals(4, list.activities.size());
        assertTrue(new ActivitiesRepository().getById(id).isDeleted());
        assertEquals(true, remote("v3/activities/" + id + "/deleted"));
    }

    @Test
    public void anEmptyNameIsRefused() {
        HistoryActivity home = newUserAtHome("j12-empty@example.org");
        drawer(home, R.id.navigation_edit_activities);
        EditActivitiesActivity list = follow(home, EditActivitiesActivity.class);
        click(list, R.id.fab_add_activity);
        AddEditActivityActivity add = follow(list, AddEditActivityActivity.class);
        menu(add, R.id.action_save);
        // Saving with no name shows a dialog and keeps the form open; nothing is added.
        assertEquals(add.getString(R.string.name_empty_desc), dialogMessage());
        assertFalse(add.isFinishing());
        assertEquals(4, new ActivitiesRepository().getAll().size());
    }

    @Test
    public void moreIconsNeedAPurchase() {
        HistoryActivity home = newUserAtHome("j12-icons@example.org");
        drawer(home, R.id.navigation_edit_activities);
        EditActivitiesActivity list = follow(home, EditActivitiesActivity.class);
        click(list, R.id.fab_add_activity);
        AddEditActivityActivity add = follow(list, AddEditActivityActivity.class);

        click(add, R.id.btn_icon);
        MaterialDialog icons = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Before purchase the picker offers 43 icons and a positive button that leads to the
        // purchase dialog.
        assertEquals(43, ((IconPickView) icons.getCustomView()).adapter.getItemCount());
        icons.getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        assertNotNull(purchaseDialog(add));

        // After buying, the picker is reopened: it now offers 165 icons and hides the upgrade
        // button.
        buyInStore(add);
        icons.dismiss();
        click(add, R.id.btn_icon);
        icons = (MaterialDialog) ShadowDialog.getLatestDialog();
        IconPickView picker = (IconPickView) icons.getCustomView();
        assertEquals(165, picker.adapter.getItemCount());
        assertEquals(View.GONE, icons.getActionButton(DialogAction.POSITIVE).getVisibility());
        // The icon at position 28 is chosen; its holder id must end up as the saved iconId and be
        // one of Dependencies.proIcons.
        View proIcon = item(picker.recyclerView, 28);
        proIcon.findViewById(R.id.iv_icon).performClick();
        settle();
        type(add, R.id.name, "Chess");
        menu(add, R.id.action_save);
        // Saving writes the activity even without returnResult; it is looked up by the edited
        // activity's id.
        ActivityModel chess = new ActivitiesRepository().getById(add.editedActivity.getId());
        assertEquals(((IconViewHolder) picker.recyclerView.getChildViewHolder(proIcon)).getId(), chess.getIconId());
        assertTrue(Dependencies.proIcons.containsKey(chess.getIconId()));
    }

    /**
     * Drags from the centre of tile from to three quarters across tile to, past that tile's
     * midpoint.
     */
    private static void drag(EditActivitiesActivity list, int from, int to) {
        View a = item(list.recyclerOptions, from);
        View b = item(list.recyclerOptions, to);
        long t = SystemClock.uptimeMillis();
        float x = a.getX() + a.getWidth() / 2f, y = a.getY() + a.getHeight() / 2f;
        list.recyclerOptions.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling 600 ms after ACTION_DOWN passes the long-press timeout (500 ms by default), so
        // the touch turns into a drag.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        float tx = b.getX() + b.getWidth() * 0.75f, ty = b.getY() + b.getHeight() / 2f;
        // Ten equal steps, 16 ms apart from t+600 to t+760, before ACTION_UP at t+800; at i=5 the
        // point is halfway, x + (tx - x) / 2. Settling after each step lets the list react.
        for (int i = 1; i <= 10; i++) {
            list.recyclerOptions.dispatchTouchEvent(MotionEvent.obtain(t, t + 600 + i * 16, MotionEvent.ACTION_MOVE,
                    x + (tx - x) * i / 10, y + (ty - y) * i / 10, 0));
            settle();
        }
        list.recyclerOptions.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, tx, ty, 0));
        settle();
    }
}
