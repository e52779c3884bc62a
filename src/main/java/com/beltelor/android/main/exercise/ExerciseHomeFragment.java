/*
 * Loads every category from the server into a two-column grid, and CategoryAdapter handles the
 * rows from there. onCreateView binds the views, configures the host's toolbar and starts the
 * request, in that order, so the callback finds listRV, progressBar and errorText already set. As
 * the first exercise screen, its up arrow returns to the home activity and closes the host instead
 * of swapping fragments.
 */
package com.beltelor.android.main.exercise;

import android.content.Intent;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltelor.android.MainActivity;
import com.beltelor.android.R;
import com.beltelor.android.adapters.exercise.CategoryAdapter;
import com.beltelor.android.models.Category;
import com.beltelor.android.network.ApiInterface;
import com.beltelor.android.network.RetrofitApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Entry screen of the exercises: loads the category list into a two-column grid.
 */
public class ExerciseHomeFragment extends Fragment {

    private static final String TAG = "ExerciseHomeFragment";

    /**
     * Bound in initWidget and used later by the request callback.
     */
    private RecyclerView listRV;
    private ProgressBar progressBar;
    private TextView errorText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        initWidget(view);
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
        // The toolbar is the host activity's, and the casts that follow assume the host is an
        // AppCompatActivity.
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("শ্রেণী নির্বাচন");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to an existing MainActivity, clearing activities above it, and closes
                // the host activity.
                Intent intent = new Intent(getContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                getActivity().finish();
            }
        });
    }

    private void getData() {
        ApiInterface apiInterface = RetrofitApiClient.getClient().create(ApiInterface.class);
        // getCategory takes no arguments, so each time this fragment's view is created the full
        // list is reloaded.
        apiInterface.getCategory().enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                if (response.isSuccessful()) {
                    // The spinner hides only on a 2xx response or on failure.
                    progressBar.setVisibility(View.GONE);
                    // A null body or an empty list shows the error text instead of the grid.
                    if (response.body() != null && response.body().size() > 0) {
                        CategoryAdapter adapter = new CategoryAdapter(response.body(), getContext());
                        listRV.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        errorText.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
                // Failure hides the spinner and logs the message without showing the error text.
                progressBar.setVisibility(View.GONE);
                Log.d(TAG, "onFailure: " + t.getMessage());
            }
        });
    }
}
