/*
 * Shows the subcourses of one course in a two-column grid loaded from the server through Retrofit.
 * newInstance stores the category and course ids in the arguments, and onCreate reads them back.
 * onCreateView inflates the layout and hands off to initWidget, which binds the views, sets up the
 * host toolbar and starts the request. The async callback then hides the progress bar and either
 * installs an adapter or shows the error text. Toolbar up navigation swaps this fragment for the
 * course list of the same category.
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
import com.beltelor.android.adapters.question_bank.RQSubcoursesAdapter;
import com.beltelor.android.models.Subcourse;
import com.beltelor.android.network.ApiInterface;
import com.beltelor.android.network.RetrofitApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RQSubcourseFragment extends Fragment {

   private static final String TAG = "RQSubcourseFragment";
   /**
    * Argument keys: newInstance writes them and onCreate reads them, so the two must stay in step.
    */
   private static final String CAT_ID = "cat_id";
   private static final String COURSE_ID = "course_id";

   /**
    * Here cat_id only rebuilds the parent course screen on up navigation, while course_id chooses
    * which subcourses are requested.
    */
   private int cat_id;
   private int course_id;
   private RecyclerView subjectiveRV;
   private ProgressBar progressBar;
   private TextView errorText;


   public RQSubcourseFragment() {
   }


   /**
    * The ids go into the argument bundle rather than fields, so they are still there when the
    * system recreates the fragment through the no-arg constructor.
    */
   public static RQSubcourseFragment newInstance(int cat_id, int course_id) {
      RQSubcourseFragment fragment = new RQSubcourseFragment();
      Bundle args = new Bundle();

      args.putInt(CAT_ID, cat_id);
      args.putInt(COURSE_ID, course_id);
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Without arguments both ids stay 0, and getData then requests course 0.
      if (getArguments() != null) {
         cat_id = getArguments().getInt(CAT_ID);
         course_id = getArguments().getInt(COURSE_ID);

      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_r_q_subcourse, container, false);
      Log.d(TAG, "onCreateView: RQSubcourseFragment");
      initWidget(view);
      return view;
   }

   private void initWidget(View view) {
      subjectiveRV = view.findViewById(R.id.subjectiveRV);
      // The grid uses two columns, so items fill left to right in pairs.
      subjectiveRV.setLayoutManager(new GridLayoutManager(getContext(), 2));
      progressBar = view.findViewById(R.id.progressBar);
      // The spinner shows and the error text hides until the request returns; the callback flips
      // them.
      progressBar.setVisibility(View.VISIBLE);
      errorText = view.findViewById(R.id.errorText);
      errorText.setVisibility(View.GONE);
      setUpToolbar();
      // The request starts only after every view is bound, because the callback writes to
      // progressBar, errorText and subjectiveRV.
      getData(course_id);


   }



   private void setUpToolbar() {
      // The toolbar comes from the host activity's layout, not this fragment's, so the host must
      // be an AppCompatActivity that contains R.id.toolbar.
      Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
      toolbar.setTitle("সকল উপ-বিষয় সমূহ");
      ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
      ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);

      toolbar.setNavigationOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {

            // Up does not pop a back stack; it builds a fresh course fragment for the same cat_id
            // and replaces this one.
            Fragment fragment = RQCourseFragment.newInstance(cat_id);
            pushFragment(fragment);

         }
      });
   }

   /*
   push fragment to screen
    */
   public void pushFragment(Fragment fragment) {
      if (fragment == null)
         return;
      // getContext() is cast to AppCompatActivity, so the fragment must be attached to one. The
      // replace into R.id.rootLayout is never added to the back stack, so system back does not
      // return here.
      FragmentTransaction fragmentTransaction = ((AppCompatActivity) getContext()).getSupportFragmentManager().beginTransaction();
      if (fragmentTransaction != null) {
         fragmentTransaction.replace(R.id.rootLayout, fragment);
         fragmentTransaction.commit();
      }
   }






   private void getData(int course_id) {

      ApiInterface retrofitInterface = RetrofitApiClient.getClient().create(ApiInterface.class);
      retrofitInterface.getSubcourses(course_id).enqueue(new Callback<List<Subcourse>>() {
         @Override
         public void onResponse(final Call<List<Subcourse>> call, Response<List<Subcourse>> response) {

            // The spinner hides on every response. A non-success HTTP status shows neither a list
            // nor the error text.
            progressBar.setVisibility(View.GONE);
            if (response.isSuccessful()) {
               // An empty list still installs an adapter.
               if (response.body() != null) {
                  RQSubcoursesAdapter adapter = new RQSubcoursesAdapter(getContext(), response.body());
                  subjectiveRV.setAdapter(adapter);
                  adapter.notifyDataSetChanged();

               }
               // Both a null body and an empty list show the error text; for an empty list the
               // installed adapter just has no rows.
               if (response.body() == null || response.body().size() <= 0) {
                  errorText.setVisibility(View.VISIBLE);
               }
            }
         }

         @Override
         public void onFailure(Call<List<Subcourse>> call, Throwable t) {
            // Reached on a network error or when the body cannot be converted; the message goes
            // only to the log.
            progressBar.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
            Log.d(TAG, "onFailure: " + t.getMessage());
         }
      });
   }


}
