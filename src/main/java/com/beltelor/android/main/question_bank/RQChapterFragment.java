/*
 * Shows a two-column grid of chapters for a course, fetched from the server by one of two
 * endpoints chosen by the "from" argument. newInstance packs the category, course and subcourse
 * ids and the mode into the argument bundle, and onCreate unpacks them into fields. onCreateView
 * inflates the layout, wires the widgets and the host activity's toolbar, then starts the matching
 * asynchronous request. Each request callback hides the progress bar and either fills the grid
 * with an RQChapterAdapter or reveals the error text, while the toolbar's navigation button swaps
 * in RQCourseFragment for the same category.
 */
package com.beltelor.android.main.question_bank;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltelor.android.R;
import com.beltelor.android.adapters.question_bank.RQChapterAdapter;
import com.beltelor.android.models.Chapter;
import com.beltelor.android.network.ApiInterface;
import com.beltelor.android.network.RetrofitApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class RQChapterFragment extends Fragment {

    private static final String TAG = "RQChapterFragment";
    private static final String ARG_CAT = "cat_id";
    private static final String ARG_COURSE = "course_id";
    private static final String ARG_SUBCOURSE = "subcourse_id";
    private static final String FROM = "from";
    /**
     * Filled from the argument bundle in onCreate; with no bundle they stay 0 and from stays null.
     * cat_id is used only for back navigation, course_id feeds both requests, and subcourse_id
     * feeds only the "all" request.
     */
    private int cat_id, course_id, subcourse_id;
    private String from;
    private ProgressBar progressBar;
    private TextView errorText;
    private RecyclerView ChapterRV;

    public RQChapterFragment() {

    }

    /**
     * Keeps the values in the arguments bundle rather than only in fields, so they survive the
     * framework recreating the fragment through the empty constructor.
     */
    public static RQChapterFragment newInstance(int cat_id, int course_id, int subcourse_id, String from) {
        RQChapterFragment fragment = new RQChapterFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_CAT, cat_id);
        args.putInt(ARG_COURSE, course_id);
        args.putInt(ARG_SUBCOURSE, subcourse_id);
        args.putString(FROM, from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            cat_id = getArguments().getInt(ARG_CAT);
            course_id = getArguments().getInt(ARG_COURSE);
            subcourse_id = getArguments().getInt(ARG_SUBCOURSE);
            from = getArguments().getString(FROM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v_chapter = inflater.inflate(R.layout.fragment_r_q_chapter, container, false);
        Log.d(TAG, "onCreateView: RQChapterFragment");
        initWidget(v_chapter);
        setUpToolbar();
        // Only "without_subcourse" and "all" start a load. Any other value leaves the progress bar
        // spinning and the grid empty. The two checks are separate ifs, but since the values
        // differ, at most one request runs.
        if (from.equals("without_subcourse")) {
            getData();
        }
        if (from.equals("all")) {
            getChapterData();
        }

        return v_chapter;
    }



    private void initWidget(View v_chapter) {
        //init
        progressBar = v_chapter.findViewById(R.id.progressBar);
        // Shown from the start and cleared only by a request callback.
        progressBar.setVisibility(View.VISIBLE);
        errorText = v_chapter.findViewById(R.id.errorText);
        errorText.setVisibility(View.GONE);
        ChapterRV = v_chapter.findViewById(R.id.ChapterRV);
        // With two columns, chapters fill the grid row by row: items 0 and 1 share the first row,
        // and items 2 and 3 the second.
        ChapterRV.setLayoutManager(new GridLayoutManager(getContext(), 2));
    }

    private void setUpToolbar() {
        // The toolbar belongs to the host activity's layout, so this needs the fragment attached,
        // and the casts below need that host to be an AppCompatActivity.
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("\u09ac\u09bf\u09b7\u09df \u09ad\u09bf\u09a4\u09cd\u09a4\u09bf\u0995 \u0985\u09a7\u09cd\u09af\u09be\u09df \u09b8\u09ae\u09c2\u09b9!");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the course list for the same category instead of popping a back stack
                // entry.
                RQCourseFragment courseFragment = RQCourseFragment.newInstance(cat_id);
                pushFragment(courseFragment);
            }
        });
    }

    /**
     * Replaces whatever is in the activity's rootLayout container with the given fragment and
     * ignores null input. The transaction is never added to the back stack, so system Back does
     * not return to this fragment.
     */
    public void pushFragment(Fragment fragment) {
        if (fragment == null)
            return;

        // Casts getContext() rather than getActivity(), so the fragment's context must be the
        // hosting AppCompatActivity itself.
        FragmentManager fragmentManager = ((AppCompatActivity) getContext()).getSupportFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (ft != null) {
                ft.replace(R.id.rootLayout, fragment);
                ft.commit();
            }
        }
    }
    /**
     * Used in "all" mode: asks for the chapters of course_id narrowed by subcourse_id, and handles
     * the reply asynchronously in the callback.
     */
    private void getChapterData(){
        ApiInterface apiInterface = RetrofitApiClient.getClient().create(ApiInterface.class);
        Call<List<Chapter>> call = apiInterface.getChapters(course_id, subcourse_id);
        call.enqueue(new retrofit2.Callback<List<Chapter>>() {
            @Override
            public void onResponse(Call<List<Chapter>> call, Response<List<Chapter>> response) {
                // A non-2xx status matches neither branch, so the progress bar stays visible and
                // no error text appears.
                if (response.isSuccessful()) {
                    progressBar.setVisibility(View.GONE);
                    if (response.body() == null) {
                        errorText.setVisibility(View.VISIBLE);
                    } else {
                        // A new adapter is built for each reply, and the mode string is handed on
                        // unchanged.
                        RQChapterAdapter adapter = new RQChapterAdapter(response.body(),getContext(),from);
                        ChapterRV.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Chapter>> call, Throwable t) {
                // Covers network and parsing failures: the error is logged, the spinner hidden and
                // the error text shown.
                Log.d(TAG, "onFailure: " + t.getMessage());
                progressBar.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * Used in "without_subcourse" mode: the reply is handled exactly as in getChapterData, but the
     * request carries only course_id.
     */
    private void getData() {
        ApiInterface apiInterface = RetrofitApiClient.getClient().create(ApiInterface.class);
        Call<List<Chapter>> call = apiInterface.chapters(course_id);
        call.enqueue(new retrofit2.Callback<List<Chapter>>() {
            @Override
            public void onResponse(Call<List<Chapter>> call, Response<List<Chapter>> response) {
                if (response.isSuccessful()) {
                    progressBar.setVisibility(View.GONE);
                    if (response.body() == null) {
                        errorText.setVisibility(View.VISIBLE);
                    } else {
                       RQChapterAdapter adapter = new RQChapterAdapter(response.body(), getContext(),from);
                        ChapterRV.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Chapter>> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
                progressBar.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);
            }
        });

    }
}
