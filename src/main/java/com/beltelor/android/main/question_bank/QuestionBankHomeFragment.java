/*
 * Shows the question bank categories in a two-column grid, fetched from the server with Retrofit.
 * The fragment sets up its host activity's toolbar rather than one of its own, giving it a title
 * and an up arrow that returns to MainActivity. It drops the second category from the reply before
 * display.
 */
package com.beltelor.android.main.question_bank;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltelor.android.MainActivity;
import com.beltelor.android.R;
import com.beltelor.android.adapters.question_bank.QuestionBankCategoryAdapter;
import com.beltelor.android.models.Category;
import com.beltelor.android.network.ApiInterface;
import com.beltelor.android.network.RetrofitApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class QuestionBankHomeFragment extends Fragment {

    private static final String TAG = "QuestionBankHomeFragmen";

    private Toolbar toolbar;
    private RecyclerView categoryRV;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_bank_home, container, false);
        initWidget(view);
        // getData starts after initWidget because its callback writes to categoryRV and
        // progressBar.
        getData();
        return view;
    }

    private void initWidget(View view) {
        // The toolbar is looked up in the activity's layout, so the host must contain R.id.toolbar
        // and be an AppCompatActivity for the casts below.
        toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("শ্রেণী নির্বাচন");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MainActivity.class);
                // CLEAR_TOP removes activities above an existing MainActivity; the host activity
                // is then finished too.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                getActivity().finish();
            }
        });

        categoryRV = view.findViewById(R.id.categoryRV);
        categoryRV.setLayoutManager(new GridLayoutManager(getContext(), 2));
        progressBar = view.findViewById(R.id.progressBar);
        // Stays visible until a reply. Only a successful response or a failure hides it, so an
        // unsuccessful HTTP status leaves it spinning over an empty grid.
        progressBar.setVisibility(View.VISIBLE);

    }

    private void getData() {
        Retrofit retrofit = RetrofitApiClient.getClient();
        ApiInterface requestInterface = retrofit.create(ApiInterface.class);
        Call<List<Category>> call = requestInterface.getCategory();
        call.enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                if (response.isSuccessful()) {
                    progressBar.setVisibility(View.GONE);
                    List<Category> categoryList = response.body();
                    // Removes the entry at index 1, the second category. A reply with fewer than
                    // two entries makes this throw IndexOutOfBoundsException.
                    categoryList.remove(1);
                    QuestionBankCategoryAdapter categoryAdapter = new QuestionBankCategoryAdapter(categoryList, getContext());
                    categoryRV.setAdapter(categoryAdapter);
                    categoryAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
                // On failure the grid stays empty and only a log line records the error.
                progressBar.setVisibility(View.GONE);
                Log.d(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

}
