/*
 * Legal consultation screen with two tabs, each backed by a fragment in R.id.container. onCreate
 * copies the BeanCla extra into a shared argument Bundle, recovers any fragments restored under
 * the tags "f1" and "f2", then shows the first tab. showF hides both fragments and shows or lazily
 * adds the chosen one in a single transaction. It records which one is visible so onActivityResult
 * can forward results to it. The second tab also shows an action-bar icon that dials
 * Config1.KF_PHONE_FL.
 */
package com.meltabex.ggwq.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.meltabex.ggwq.R;
import com.meltabex.ggwq.bean.BeanCla;
import com.meltabex.ggwq.fragment.ConsulteEmergentFragment;
import com.meltabex.ggwq.fragment.ConsulteGeneralFragment;
import com.meltabex.ggwq.util.Config1;

public class LegalConsulateActivity extends BaseActivity {

    private TextView tab1, tab2;
    private View tab_line1, tab_line2;
    /**
     * These flags track which fragment showF displayed last; onActivityResult uses them to pick
     * the receiver.
     */
    private boolean isF1Visiable = false;
    private boolean isF2Visiable = false;
    private ConsulteGeneralFragment f1;
    private ConsulteEmergentFragment f2;
    private BeanCla beanCla;

    /**
     * Both fragments share this Bundle, so they receive the same classid and classtitle.
     */
    Bundle bundle = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal_consulate);
        initBar();
        // The activity expects a "beanCla" extra; its id and title become the fragment arguments.
        beanCla = (BeanCla) getIntent().getSerializableExtra("beanCla");
        bundle.putString("classid", beanCla.id);
        bundle.putString("classtitle", beanCla.title);
        initViews();
        // 重建时取回框架已恢复的fragment
        f1 = (ConsulteGeneralFragment) getSupportFragmentManager().findFragmentByTag("f1");
        f2 = (ConsulteEmergentFragment) getSupportFragmentManager().findFragmentByTag("f2");
        showF(0);
    }

    @Override
    protected void initBar() {
        super.initBar();
        actionBar.getTitle().setText("法律咨询");
        actionBar.getRightIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + Config1.KF_PHONE_FL);
                intent.setData(data);
                startActivity(intent);

            }
        });

    }

    private void initViews() {
        tab1 = (TextView) findViewById(R.id.tab1);
        tab2 = (TextView) findViewById(R.id.tab2);
        tab_line1 = findViewById(R.id.tab_line1);
        tab_line2 = findViewById(R.id.tab_line2);

        tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showF(0);
                // The dial icon belongs only to the second tab, so switching back hides it.
                actionBar.getRightIv().setVisibility(View.GONE);
                tab1.setTextColor(getResources().getColor(R.color.title_bg));
                tab_line1.setBackgroundResource(R.drawable.line_selected);
                tab2.setTextColor(getResources().getColor(R.color.black));
                tab_line2.setBackgroundResource(R.drawable.line_normal);
            }
        });

        tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showF(1);
                actionBar.getRightIv().setImageResource(R.drawable.iv_urgent_case);
                actionBar.getRightIv().setVisibility(View.VISIBLE);

                tab2.setTextColor(getResources().getColor(R.color.title_bg));
                tab_line2.setBackgroundResource(R.drawable.line_selected);
                tab1.setTextColor(getResources().getColor(R.color.black));
                tab_line1.setBackgroundResource(R.drawable.line_normal);
            }
        });
    }


    public void showF(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hiding both first means only the chosen fragment stays visible after commit, whichever
        // tab was active before.
        hideF(transaction);

        switch (position) {
            case 0:
                if (f1 != null) {
                    transaction.show(f1);
                } else {
                    f1 = new ConsulteGeneralFragment();
                    // Adding with a tag lets findFragmentByTag in onCreate find this fragment
                    // after recreation, so a second copy is not added.
                    transaction.add(R.id.container, f1, "f1");
                    // The arguments are set before the transaction runs, so the fragment already
                    // has them when it is created.
                    f1.setArguments(bundle);
                }
                isF1Visiable = true;
                isF2Visiable = false;
                break;
            case 1:
                if (f2 != null) {
                    transaction.show(f2);
                } else {
                    f2 = new ConsulteEmergentFragment();
                    transaction.add(R.id.container, f2, "f2");
                    f2.setArguments(bundle);
                }
                isF1Visiable = false;
                isF2Visiable = true;
                break;
        }
        // commit queues the transaction; the fragment is attached when the queued transaction
        // executes, not on this line.
        transaction.commit();
    }

    public void hideF(FragmentTransaction transaction) {
        if (f1 != null) {
            transaction.hide(f1);
        }
        if (f2 != null) {
            transaction.hide(f2);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment marked visible gets the result; the hidden one never sees it.
        if (isF1Visiable) {
            f1.onActivityResult(requestCode, resultCode, data);
        }
        if (isF2Visiable) {
            f2.onActivityResult(requestCode, resultCode, data);
        }
    }


}
