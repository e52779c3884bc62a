/*
 * Shows the courses of the category whose id is passed to newInstance. The id travels in the
 * fragment's arguments, so onCreate can read it back even when the framework recreates the
 * fragment. onCreateView inflates the shared list layout and calls initWidget, which binds the
 * views, sets the host's toolbar and starts the request for that category. The reply fills a
 * RQCoursesAdapter grid or shows the error text. The host must be an AppCompatActivity holding the
 * toolbar and rootLayout.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltelor.android.R;
import com.beltelor.android.adapters.question_bank.RQCoursesAdapter;
import com.beltelor.android.models.Courses;
import com.beltelor.android.network.ApiInterface;
import com.beltelor.android.network.RetrofitApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the courses of one category in a two-column grid. The up arrow leads back to the question
 * bank home.
 */
public class RQCourseFragment extends Fragment {

   private static final String TAG = "RQCourseFragment";
   /**
    * The one key used both to store the id in newInstance and to read it in onCreate.
    */
   private static final String CAT_ID = "cat_id";

   /**
    * Stays 0 when the fragment has no arguments, and then 0 is sent as the category id.
    */
   private int cat_id;
   private RecyclerView listRV;
   private ProgressBar progressBar;
   private TextView errorText;


   /**
    * The framework rebuilds fragments through this no-argument constructor, so it must stay public
    * and empty; data goes through newInstance.
    */
   public RQCourseFragment() {
   }


   /**
    * For example, newInstance(3) stores 3 under "cat_id", onCreate reads it back, and the request
    * becomes courseByCategory(3).
    */
   public static RQCourseFragment newInstance(int cat_id) {
      RQCourseFragment fragment = new RQCourseFragment();
      Bundle args = new Bundle();

      args.putInt(CAT_ID, cat_id);
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Without arguments the field keeps its default of 0.
      if (getArguments() != null) {
         cat_id = getArguments().getInt(CAT_ID);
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
      // The grid has two columns, so five courses fill three rows and the last row holds one cell.
      listRV.setLayoutManager(new GridLayoutManager(getContext(), 2));
      progressBar = view.findViewById(R.id.progressBar);
      progressBar.setVisibility(View.VISIBLE);
      errorText = view.findViewById(R.id.errorText);
      errorText.setVisibility(View.GONE);
      // The toolbar and the request start only after the views are bound. cat_id is already set
      // because onCreate runs before onCreateView.
      setUpToolbar();
      getData(cat_id);
   }

   private void setUpToolbar() {
      Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
      // The same title is shown whatever category is listed.
      toolbar.setTitle("সকল বিষয় সমূহ");
      ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
      ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);

      toolbar.setNavigationOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // The up arrow replaces this screen with a new home fragment instead of popping the
            // back stack.
            pushFragment(new QuestionBankHomeFragment());
         }
      });
   }

   /*
   push fragment to screen
    */
   public void pushFragment(Fragment fragment) {
      if (fragment == null)
         return;
      // The cast requires the host to be an AppCompatActivity whose layout holds rootLayout.
      FragmentTransaction fragmentTransaction = ((AppCompatActivity) getContext()).getSupportFragmentManager().beginTransaction();
      if (fragmentTransaction != null) {
         fragmentTransaction.replace(R.id.rootLayout, fragment);
         // Without addToBackStack, the back button does not return to this grid.
         fragmentTransaction.commit();
      }
   }

   /**
    * The parameter hides the field of the same name; it is called with that field.
    */
   private void getData(int cat_id) {
      ApiInterface retrofitInterface = RetrofitApiClient.getClient().create(ApiInterface.class);
      retrofitInterface.courseByCategory(cat_id).enqueue(new Callback<List<Courses>>() {
         @Override
         public void onResponse(Call<List<Courses>> call, Response<List<Courses>> response) {
            if (response.isSuccessful()) {
               // A status that is not successful does not reach this line.
               progressBar.setVisibility(View.GONE);
               // A null body or an empty list shows the error text instead of a grid.
               if (response.body() != null && response.body().size() > 0) {
                  RQCoursesAdapter adapter = new RQCoursesAdapter(getContext(), response.body());
                  listRV.setAdapter(adapter);
                  adapter.notifyDataSetChanged();
               } else {
                  errorText.setVisibility(View.VISIBLE);
               }
            }
         }

         @Override
         public void onFailure(Call<List<Courses>> call, Throwable t) {
            // A failure hides the spinner and only logs the message; no error text is shown.
            progressBar.setVisibility(View.GONE);
            Log.d(TAG, "onFailure: " + t.getMessage());
         }
      });
   }
}
