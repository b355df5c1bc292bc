/*
 * Lists stored records in a vertical RecyclerView, highest age first. The user can delete a record
 * after a confirm dialog, or open JIlianRiFaBuActivity to add one. loadData reads every row
 * through DbUtil, toggles the empty-state layout entryLin, sorts the rows and hands them to the
 * adapter. It runs in onResume, so returning from the add screen refreshes the list, and again
 * after each confirmed delete. ButterKnife fills the annotated view fields and routes the back and
 * add clicks to onViewClicked.
 */
package com.zensarix.hufu.act;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.bitmap.DbUtil;
import app.bitmap.DialogUtil;
import app.listener.ConfirmListener;

import com.zensarix.hufu.R;
import com.zensarix.hufu.bean.InforBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class JIlianRiActivity extends AppCompatActivity {

    @BindView(R.id.start_recycle)
    public RecyclerView startRecycle;
    /**
     * Starts empty so the adapter created in onCreate has a list before the first onResume
     * replaces it.
     */
    public ArrayList<InforBean> records = new ArrayList<>();
    @BindView(R.id.tianjia)
    public ImageView tianjia;
    @BindView(R.id.entry_lin)
    public LinearLayout entryLin;
    @BindView(R.id.imageView46)
    public ImageView mBtnBack;
    public JiLianRiAdapter adapter;

    private void loadData() {
        // Replaces the list reference on every load; the adapter gets the new list through
        // setItems below.
        records = DbUtil.queryAll(DbUtil.getDatabase(JIlianRiActivity.this, true));
        if (records == null || records.isEmpty()) {
            entryLin.setVisibility(View.VISIBLE);
        } else {
            entryLin.setVisibility(View.GONE);
        }
        // Sorts by age, largest first. The add screen gives each new record a counter one higher
        // than the last, so later additions come first; for example, ages 3, 1, 2 become 3, 2, 1.
        Collections.sort(records, new Comparator<InforBean>() {
            @Override
            public int compare(InforBean person1, InforBean person2) {
                return person2.getAge() - person1.getAge(); // Descending order
            }
        });

        adapter.setItems(records);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_j_ilian_ri);
        // Must come after setContentView so the annotated views exist to be found.
        ButterKnife.bind(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        startRecycle.setLayoutManager(layoutManager);
        // Leaves 20 pixels below each row.
        startRecycle.addItemDecoration(new SpacingDecoration(20));
        adapter = new JiLianRiAdapter(this, records);
        startRecycle.setAdapter(adapter);

        adapter.setClickListener(new JiLianRiAdapter.ItemClickListener() {
            @Override
            public void onItemClick(String id) {
                // Deletion happens only after the user confirms; the callback then removes the row
                // by id and reloads the whole list.
                DialogUtil.showConfirmDialog(JIlianRiActivity.this, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        DbUtil.delete(DbUtil.getDatabase(JIlianRiActivity.this, false), id);
                        reloadData(JIlianRiActivity.this);
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here, not only in onCreate, picks up records saved by the add screen once it
        // finishes.
        loadData();
    }

    @OnClick({R.id.imageView46, R.id.tianjia})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageView46:
                finish();
                break;
            case R.id.tianjia:
                startActivity(new Intent(JIlianRiActivity.this, JIlianRiFaBuActivity.class));
                break;
        }
    }

    public class SpacingDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        /**
         * Only the bottom offset is set, so the last row also gets the gap.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Add space to the bottom of each item
            outRect.bottom = spacing;
        }
    }

    /**
     * Static way to reach the private loadData; the confirm callback uses it.
     */
    public static void reloadData(JIlianRiActivity jIlianRiActivity) {
        jIlianRiActivity.loadData();
    }
}
