/*
 * Photo picker host that shows an album list fragment and, for a chosen album, a photo grid
 * fragment tagged FRAGMENT_ALBUMPHOTO_TAG. Callers build the start intent with newIntent, passing
 * a mode and any paths already selected. The fragments read these back through the ISelect methods
 * getType and getSelect. Picking ends through selectDone or selectCancel, or through a
 * PickDoneEvent delivered to pickDone, which first replaces the stored list.
 */
package com.meltabex.ggwq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meltabex.ggwq.R;
import com.meltabex.ggwq.fragment.AlbumListFragment;
import com.meltabex.ggwq.fragment.AlbumPhotoFragment;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class LocalAlbumActivity extends BaseActivity implements AlbumPhotoFragment.ISelect{
    public static final int TYPE_CHOOSE_ONE=1;
    public static final int TYPE_CHOOSE_FEW=2;
    public static final int TYPE_CHOOSE_THREE=3;

    /**
     * This field is public, static and reassigned in onCreate, so every open picker shares one
     * value.
     */
    public static int CHOOSE_MAX_NUM=4;

    public static final String FRAGMENT_ALBUMLIST_TAG="AlbumListFragment";
    public static final String FRAGMENT_ALBUMPHOTO_TAG="AlbumPhotoFragment";

    public static final String RESULT_INTENT_PARAM="selectList";

    private int type;
    private ArrayList<String> selectList;

    public static Intent newIntent(Context context,int type,ArrayList<String> selectList){
        Intent intent=new Intent(context,LocalAlbumActivity.class);
        intent.putExtra("type",type);
        intent.putExtra(RESULT_INTENT_PARAM,selectList);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_album);
        if(getIntent()!=null) {
            // A missing "type" extra falls back to TYPE_CHOOSE_ONE.
            type=getIntent().getIntExtra("type",TYPE_CHOOSE_ONE);
            if (type == TYPE_CHOOSE_THREE) {
                CHOOSE_MAX_NUM = 4;
            } else {
                CHOOSE_MAX_NUM = 4;
            }
            selectList=getIntent().getStringArrayListExtra(RESULT_INTENT_PARAM);
            // A missing list becomes an empty one, so getSelect returns a list, not null, once
            // onCreate has read an intent.
            if(selectList==null){
                selectList=new ArrayList<>();
            }
        }
        // On first creation only, the album list is added under FRAGMENT_ALBUMLIST_TAG.
        if (savedInstanceState == null) {// 重建时框架已恢复fragment
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, AlbumListFragment.newInstance(), FRAGMENT_ALBUMLIST_TAG).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Back from the photo grid returns to the album list instead of closing the picker.
        if(getSupportFragmentManager().findFragmentByTag(FRAGMENT_ALBUMPHOTO_TAG)!=null){
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, AlbumListFragment.newInstance(),FRAGMENT_ALBUMLIST_TAG).commit();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public ArrayList<String> getSelect() {
        return selectList;
    }

    @Override
    public void changed() {
    }

    @Override
    public void selectDone() {
        Intent data = new Intent();
        // The current list goes back under RESULT_INTENT_PARAM with RESULT_OK, for the caller's
        // onActivityResult.
        data.putStringArrayListExtra(RESULT_INTENT_PARAM,selectList);
        setResult(RESULT_OK,data);
        finish();
    }

    @Override
    public void selectCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Subscribe
    public void pickDone(PickDoneEvent pickDoneEvent){
        // The event's list replaces the stored one even for TYPE_BACK, so a later selectDone
        // returns that list.
        this.selectList=pickDoneEvent.selectList;
        if(pickDoneEvent.type==PickDoneEvent.TYPE_DONE){
            selectDone();
        }else if(pickDoneEvent.type==PickDoneEvent.TYPE_BACK&&
                getSupportFragmentManager().findFragmentByTag(FRAGMENT_ALBUMPHOTO_TAG)!=null) {
            // TYPE_BACK only refreshes an open photo grid; with no grid, the list is stored and
            // nothing else happens.
            AlbumPhotoFragment albumPhotoFragment= (AlbumPhotoFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_ALBUMPHOTO_TAG);
            albumPhotoFragment.notifyToRefresh();
        }
    }

    public static class PickDoneEvent{
        public static final int TYPE_BACK=1;
        public static final int TYPE_DONE=2;
        public ArrayList<String> selectList;
        public int type;
        public PickDoneEvent(ArrayList<String> selectList, int type) {
            this.selectList = selectList;
            this.type = type;
        }
    }

}
