/*
 * Fetches the subcourses of one course and shows them in a two-column grid through
 * SubcoursesAdapter. newInstance stores the category and course ids in the arguments, and onCreate
 * copies them into fields. initWidget then binds the views, sets the toolbar and sends the
 * request. Only course_id selects the data; cat_id is carried so the up arrow can rebuild the
 * course list of the same category. Screens replace each other in R.id.rootLayout without a back
 * stack entry.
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
import com.beltelor.android.adapters.exercise.SubcoursesAdapter;
import com.beltelor.android.models.Subcourse;
import com.beltelor.android.network.ApiInterface;
import com.beltelor.android.network.RetrofitApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the subcourses of one course in a two-column grid. The up arrow leads back to the course
 * list of the same category.
 */
public class ExerciseSubcourseFragment extends Fragment {

    /**
     * Kept to 23 characters, the tag length Android's Log accepts on API levels below 26.
     */
    private static final String TAG = "ExerciseSubcourseFragme";
    private static final String CAT_ID = "cat_id";
    private static final String COURSE_ID = "course_id";

    /**
     * Not sent to the server. It is handed back to ExerciseCourseFragment when the up arrow is
     * pressed.
     */
    private int cat_id;
    private int course_id;
    private RecyclerView listRV;
    private ProgressBar progressBar;
    private TextView errorText;

    public ExerciseSubcourseFragment() {
    }

    public static ExerciseSubcourseFragment newInstance(int cat_id, int course_id) {
        ExerciseSubcourseFragment fragment = new ExerciseSubcourseFragment();
        Bundle args = new Bundle();
        args.putInt(CAT_ID, cat_id);
        args.putInt(COURSE_ID, course_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both ids stay 0, so the request asks for course 0.
        if (getArguments() != null) {
            cat_id = getArguments().getInt(CAT_ID);
            course_id = getArguments().getInt(COURSE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        initWidget(view);
        return view;
    }

    private void initWidget(View view) {
        listRV = view.findViewById(R.id.listRV);
        listRV.setLayoutManager(new GridLayoutManager(getContext(), 2));
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        errorText = view.findViewById(R.id.errorText);
        errorText.setVisibility(View.GONE);
        // The toolbar is set before the request, so its title shows while the list loads.
        setUpToolbar();
        // Only course_id selects the data. cat_id is kept for the back navigation.
        getData(course_id);
    }

    private void setUpToolbar() {
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("সকল উপ-বিষয় সমূহ");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with cat_id 3 this rebuilds the course list that courseByCategory(3)
                // returns.
                pushFragment(ExerciseCourseFragment.newInstance(cat_id));
            }
        });
    }

    /*
    push fragment to screen
     */
    public void pushFragment(Fragment fragment) {
        if (fragment == null)
            return;
        // The context is cast to the host activity to reach its fragment manager. Nothing is added
        // to the back stack.
        FragmentTransaction fragmentTransaction = ((AppCompatActivity) getContext()).getSupportFragmentManager().beginTransaction();
        if (fragmentTransaction != null) {
            fragmentTransaction.replace(R.id.rootLayout, fragment);
            fragmentTransaction.commit();
        }
    }

    private void getData(int course_id) {
        ApiInterface apiInterface = RetrofitApiClient.getClient().create(ApiInterface.class);
        // Example: course_id 7 sends getSubcourses(7), and the rows go to SubcoursesAdapter in the
        // order the server returns them.
        apiInterface.getSubcourses(course_id).enqueue(new Callback<List<Subcourse>>() {
            @Override
            public void onResponse(Call<List<Subcourse>> call, Response<List<Subcourse>> response) {
                if (response.isSuccessful()) {
                    progressBar.setVisibility(View.GONE);
                    // A null body or an empty list shows the error text in place of the grid.
                    if (response.body() != null && response.body().size() > 0) {
                        SubcoursesAdapter adapter = new SubcoursesAdapter(getContext(), response.body());
                        listRV.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        errorText.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Subcourse>> call, Throwable t) {
                // Failure hides only the spinner and logs the message, so the screen stays blank.
                progressBar.setVisibility(View.GONE);
                Log.d(TAG, "onFailure: " + t.getMessage());
            }
        });
    }
}
