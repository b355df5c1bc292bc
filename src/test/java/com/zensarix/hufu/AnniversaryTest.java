/*
 * Drives the anniversary screens through Robolectric: adding records through the form and date
 * picker, refusing incomplete input, and deleting after a confirmation. Each test starts with an
 * empty table because AppTestCase drops DbUtil's cached helper. Results are checked both on
 * screen, through the list's adapter, and directly in the JiLianRi table.
 */
package com.zensarix.hufu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.bitmap.DbUtil;
import com.zensarix.hufu.act.JIlianRiActivity;
import com.zensarix.hufu.act.JIlianRiFaBuActivity;
import com.zensarix.hufu.act.JiLianRiAdapter;
import com.zensarix.hufu.bean.InforBean;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AnniversaryTest extends AppTestCase {

    private static SQLiteDatabase database() {
        // Comes from the same shared helper the app uses, so the test sees the rows the screens
        // wrote.
        return DbUtil.getDatabase(RuntimeEnvironment.getApplication(), true);
    }

    /** Fills in the add screen that the list's + opens and confirms it. */
    private static void add(JIlianRiActivity list, String name, int year, int month, int day, int remind) {
        click(list.tianjia);
        // Under Robolectric the + button only records an intent; the form is then launched by hand
        // from that intent.
        JIlianRiFaBuActivity form = launch(JIlianRiFaBuActivity.class, nextStarted(list));
        form.fabumEdtv.setText(name);
        click(form.fabutime);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a month that counts from 0, so (2020, 1, 14) is stored as 2020-02-14.
        picker.updateDate(year, month, day);
        click(picker.getButton(DatePickerDialog.BUTTON_POSITIVE));
        // The spinner position chooses the remind type; position 2 is the one whose stored text is
        // checked below.
        form.spDropdown.setSelection(remind);
        // Lets the spinner's selection callback run before the form is confirmed.
        idle();
        click(form.fabuqueren);

        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The form holds its loading dialog on a delay; two seconds of looper time is enough for
        // the dialog to close, the toast to show and the form to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(loading.isShowing());
        assertEquals("添加成功~", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void addedRecordsAreListedNewestFirst() {
        ActivityController<JIlianRiActivity> controller = Robolectric.buildActivity(JIlianRiActivity.class).setup();
        JIlianRiActivity list = controller.get();
        assertEquals(View.VISIBLE, list.entryLin.getVisibility());

        add(list, "初见", 2020, 1, 14, 0);
        add(list, "相恋", 2021, 4, 20, 2);
        // The test relies on a pause and resume to refresh the list with the rows the form wrote.
        controller.pause().resume();

        assertEquals(View.GONE, list.entryLin.getVisibility());
        List<InforBean> rows = list.adapter.getItems();
        assertEquals(2, rows.size());
        // The newer record, with the larger age counter, is listed first.
        assertEquals("相恋", rows.get(0).getName());
        assertEquals("2021-05-20", rows.get(0).getData());
        assertEquals("初见", rows.get(1).getName());
        assertEquals("2020-02-14", rows.get(1).getData());
        try (Cursor remind = database().rawQuery("select remind_type from JiLianRi where name = ?", new String[]{"相恋"})) {
            remind.moveToFirst();
            assertEquals("每周提醒", remind.getString(0));
        }

        click(list.mBtnBack);
        assertTrue(list.isFinishing());
    }

    @Test
    public void missingNameOrDateStoresNothing() {
        JIlianRiFaBuActivity form = launch(JIlianRiFaBuActivity.class);
        click(form.fabuqueren);
        assertEquals("请输入纪恋日", ShadowToast.getTextOfLatestToast());
        form.fabumEdtv.setText("初见");
        click(form.fabuqueren);
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());

        // Three seconds of looper time lets any delayed save run, so an empty table here proves
        // nothing was queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(DbUtil.queryAll(database()).isEmpty());
        assertFalse(form.isFinishing());
    }

    @Test
    public void deleteAsksFirstThenRemovesTheRow() {
        SQLiteDatabase database = DbUtil.getDatabase(RuntimeEnvironment.getApplication(), false);
        // Rows are written straight into the table before the list opens, so the screen has to
        // load them when it starts.
        DbUtil.insert(database, "1", "初见", "2020-02-14", 1, "每年提醒");
        DbUtil.insert(database, "2", "相恋", "2021-05-20", 2, "不提醒");
        JIlianRiActivity list = launch(JIlianRiActivity.class);

        // Position 0 holds the row with the larger age (id 2), because newer records come first;
        // deleting it leaves id 1.
        View delete = ((JiLianRiAdapter.JiLianRiViewHolder) list.startRecycle.findViewHolderForAdapterPosition(0)).startDelect;
        click(delete);
        // Cancels first, to show the row survives a declined dialog.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(2, list.adapter.getItemCount());

        click(delete);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(1, list.adapter.getItemCount());
        assertEquals("初见", list.adapter.getItems().get(0).getName());
        assertEquals(1, DbUtil.queryAll(database()).size());
    }
}
