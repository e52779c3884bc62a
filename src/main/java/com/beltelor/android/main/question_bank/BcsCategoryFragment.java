/*
 * Shows the BCS category list fetched from the server through BcsCategoryAdapter inside the host
 * activity's toolbar screen. onCreateView binds the views, sets the host's toolbar title and up
 * arrow, and starts the request before returning the view. The reply, delivered later on the main
 * thread, either fills the list or shows the error text. The host must be an AppCompatActivity
 * whose layout holds both the toolbar and rootLayout, because the toolbar and pushFragment depend
 * on them.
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
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltelor.android.R;
import com.beltelor.android.adapters.question_bank.BcsCategoryAdapter;
import com.beltelor.android.models.Bcscat;
import com.beltelor.android.network.ApiInterface;
import com.beltelor.android.network.RetrofitApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the BCS exams in a single column. The up arrow leads back to the question bank home.
 */
public class BcsCategoryFragment extends Fragment {

    private static final String TAG = "BcsCategoryFragment";

    private RecyclerView listRV;
    private ProgressBar progressBar;
    private TextView errorText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        initWidget(view);
        // The toolbar belongs to the host activity, not to this fragment's layout, so
        // getActivity() is used here. The fragment is already attached when onCreateView runs.
        setUpToolbar();
        // The request only needs the fields bound by initWidget. Its reply cannot arrive before
        // this method returns.
        getData();
        return view;
    }

    private void initWidget(View view) {
        listRV = view.findViewById(R.id.listRV);
        listRV.setLayoutManager(new LinearLayoutManager(getContext()));
        progressBar = view.findViewById(R.id.progressBar);
        // The spinner shows and the error text stays hidden until a reply decides which of them
        // remains.
        progressBar.setVisibility(View.VISIBLE);
        errorText = view.findViewById(R.id.errorText);
        errorText.setVisibility(View.GONE);
    }

    private void setUpToolbar() {
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("বি.সি.এস পরীক্ষা সমূহ");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new home fragment replaces this one on each click. The back stack is not
                // popped.
                pushFragment(new QuestionBankHomeFragment());
            }
        });
    }

    /*
    push fragment to screen
     */
    public void pushFragment(Fragment fragment) {
        // A null fragment is ignored, and no transaction is started.
        if (fragment == null)
            return;
        // The cast requires the context to be an AppCompatActivity.
        FragmentTransaction fragmentTransaction = ((AppCompatActivity) getContext()).getSupportFragmentManager().beginTransaction();
        if (fragmentTransaction != null) {
            fragmentTransaction.replace(R.id.rootLayout, fragment);
            // commit() runs the replacement later on the main thread. Without addToBackStack, the
            // back button does not bring this fragment back.
            fragmentTransaction.commit();
        }
    }

    private void getData() {
        ApiInterface apiInterface = RetrofitApiClient.getClient().create(ApiInterface.class);
        apiInterface.getBcsCat().enqueue(new Callback<List<Bcscat>>() {
            @Override
            public void onResponse(Call<List<Bcscat>> call, Response<List<Bcscat>> response) {
                // Only a successful status changes the screen. The spinner is hidden before the
                // body is checked.
                if (response.isSuccessful()) {
                    progressBar.setVisibility(View.GONE);
                    if (response.body() != null && response.body().size() > 0) {
                        // The reply list goes to the adapter as it is, in server order.
                        BcsCategoryAdapter adapter = new BcsCategoryAdapter(response.body(), getContext());
                        listRV.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        // A null or empty body leaves the list without an adapter.
                        errorText.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Bcscat>> call, Throwable t) {
                // A failure hides the spinner and only logs the message; the error text stays
                // hidden.
                progressBar.setVisibility(View.GONE);
                Log.d(TAG, "onFailure: " + t.getMessage());
            }
        });
    }
}
