/*
 * Loads a course's chapters from the server and shows them in a two-column grid inside the host's
 * R.id.rootLayout container. newInstance packs the category, course and subcourse ids and the from
 * tag into arguments. onCreate copies them into fields, and onCreateView then binds the views,
 * sets the toolbar and starts the request, in that order. The from tag picks between the subcourse
 * endpoint and the course endpoint, and is passed on with both ids to ChapterAdapter. The up arrow
 * swaps in a fresh category list rather than stepping back one level.
 */
package com.beltelor.android.main.exercise;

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
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltelor.android.R;
import com.beltelor.android.adapters.exercise.ChapterAdapter;
import com.beltelor.android.models.Chapter;
import com.beltelor.android.network.ApiInterface;
import com.beltelor.android.network.RetrofitApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the chapters of a course as a two-column grid. from says who opened it:
 * "course_adapter" (a course without subcourses) or "all" (a subcourse).
 */
public class ExerciseChapterFragment extends Fragment {

    private static final String TAG = "ExerciseChapterFragment";
    private static final String ARG_CAT = "cat_id";
    private static final String ARG_COURSE = "course_id";
    private static final String ARG_SUBCOURSE = "subcourse_id";
    /**
     * from must be present in the arguments, because getData calls equals on it.
     */
    private static final String FROM = "from";

    /**
     * Static because ChapterAdapter reads it when a row is tapped.
     */
    public static int cat_id;
    /**
     * Both ids go to ChapterAdapter. subcourse_id reaches the server only when from is "all".
     */
    private int course_id, subcourse_id;
    private String from;
    private RecyclerView listRV;
    private ProgressBar progressBar;
    private TextView errorText;

    public ExerciseChapterFragment() {
    }

    /**
     * Arguments survive fragment recreation, so the ids are read back from them in onCreate rather
     * than passed through a constructor.
     */
    public static ExerciseChapterFragment newInstance(int cat_id, int course_id, int subcourse_id, String from) {
        ExerciseChapterFragment fragment = new ExerciseChapterFragment();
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
            // Writing the static field means the most recently created chapter fragment decides
            // the value every ChapterAdapter reads.
            cat_id = getArguments().getInt(ARG_CAT);
            course_id = getArguments().getInt(ARG_COURSE);
            subcourse_id = getArguments().getInt(ARG_SUBCOURSE);
            from = getArguments().getString(FROM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        initWidget(view);
        // Runs after initWidget, so the grid, spinner and error text exist before getData's
        // callback can touch them.
        setUpToolbar();
        getData();
        return view;
    }

    private void initWidget(View view) {
        listRV = view.findViewById(R.id.listRV);
        listRV.setLayoutManager(new GridLayoutManager(getContext(), 2));
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        errorText = view.findViewById(R.id.errorText);
        errorText.setVisibility(View.GONE);
    }

    private void setUpToolbar() {
        // The toolbar lives in the host activity's layout, not in fragment_list, so it is looked
        // up through getActivity() and the host is cast to AppCompatActivity.
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("বিষয় ভিত্তিক অধ্যায় সমূহ");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes straight to the category list, skipping the course and subcourse screens.
                pushFragment(new ExerciseHomeFragment());
            }
        });
    }

    /*
    push fragment to screen
     */
    public void pushFragment(Fragment fragment) {
        if (fragment == null)
            return;
        // Casts the context to the host activity to reach its fragment manager. replace removes
        // this fragment from rootLayout, and no back stack entry is added.
        FragmentTransaction fragmentTransaction = ((AppCompatActivity) getContext()).getSupportFragmentManager().beginTransaction();
        if (fragmentTransaction != null) {
            fragmentTransaction.replace(R.id.rootLayout, fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * "all" loads the chapters of the subcourse; "course_adapter" loads those of the whole course.
     */
    private void getData() {
        ApiInterface apiInterface = RetrofitApiClient.getClient().create(ApiInterface.class);
        Call<List<Chapter>> call;
        // Example: from "all" with course 4 and subcourse 9 calls getChapters(4, 9).
        // "course_adapter" calls chapters(4) and leaves subcourse_id unused.
        if (from.equals("all")) {
            call = apiInterface.getChapters(course_id, subcourse_id);
        } else {
            call = apiInterface.chapters(course_id);
        }
        call.enqueue(new Callback<List<Chapter>>() {
            @Override
            public void onResponse(Call<List<Chapter>> call, Response<List<Chapter>> response) {
                if (response.isSuccessful()) {
                    progressBar.setVisibility(View.GONE);
                    // A null body or an empty list shows the error text in place of the grid.
                    if (response.body() != null && response.body().size() > 0) {
                        ChapterAdapter adapter = new ChapterAdapter(response.body(), getContext(), course_id, subcourse_id, from);
                        listRV.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        errorText.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Chapter>> call, Throwable t) {
                // On failure the spinner hides, but the error text stays hidden and the grid stays
                // empty.
                progressBar.setVisibility(View.GONE);
                Log.d(TAG, "onFailure: " + t.getMessage());
            }
        });
    }
}
