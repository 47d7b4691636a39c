/*
 * Lists a course's videos, received as a parcelable list argument, and reports taps to the host,
 * which must implement OnVideoClickListener. onCreate reads the list and onCreateView wraps it in
 * a VideoListAdapter. onResume refreshes the playing-row highlight and the VIP flag from the
 * stored user. The host holds the listener from attach to detach and can call refreshPlayStatus
 * after playback changes.
 */
package com.lorrivo.wnccc.module.course;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.data.model.CourseDetail;
import com.lorrivo.wnccc.data.model.UserInfo;
import com.lorrivo.wnccc.data.source.local.prefs.SecretPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表
 */
public class VideoListFragment extends Fragment {

    /**
     * Bundle key under which the host passes the parcelable video list.
     */
    public static final String ARG_COURSE_VIDEO_LIST = "course_video_list";

    /**
     * Starts empty so the adapter has a list when no arguments are given; onCreate replaces it
     * with the argument list.
     */
    private List<CourseDetail.VideoBean> mVideoBeanList = new ArrayList<>();

    private RecyclerView mRecyclerView;
    private OnVideoClickListener mListener;
    private VideoListAdapter mAdapter;

    public VideoListFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mVideoBeanList = getArguments().getParcelableArrayList(ARG_COURSE_VIDEO_LIST);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {

            // The list is set up only when the inflated root is itself a RecyclerView; otherwise
            // mAdapter stays null and the methods that check for null skip their work.
            Context context = view.getContext();
            mRecyclerView = (RecyclerView) view;
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            mAdapter = new VideoListAdapter(mVideoBeanList);
            // A tap forwards the tapped video to the host, and only while a listener is attached.
            mAdapter.setOnItemClickListener((adapter, view1, position) -> {

                CourseDetail.VideoBean item = (CourseDetail.VideoBean) adapter.getItem(position);
                if (item != null) {
                    if (mListener != null) {
                        mListener.onVideoClicked(item);
                    }
                }
            });
            mRecyclerView.setAdapter(mAdapter);
        }
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The VIP flag is read from the stored user each time the fragment resumes; a uIsVip of 1
        // counts as VIP, and no stored user leaves the flag unchanged.
        refreshPlayStatus();
        UserInfo user = SecretPreferences.getUser();
        if (!(mAdapter == null || user == null)) {
            mAdapter.setUserIsVip(user.getUIsVip() == 1);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement OnVideoClickListener throws at once.
        if (context instanceof OnVideoClickListener) {
            mListener = (OnVideoClickListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so taps after detach are not forwarded.
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the adapter from the RecyclerView when the fragment is destroyed.
        mRecyclerView.setAdapter(null);
    }

    public interface OnVideoClickListener {
        void onVideoClicked(CourseDetail.VideoBean video);
    }

    /**
     * Hook for the host after playback changes; does nothing before the view and adapter exist.
     */
    public void refreshPlayStatus() {

        if (mAdapter != null) {
            mAdapter.refreshPlayStatus();
        }
    }
}
