/*
 * Lists the available years in a vertical list fetched from the server through Retrofit. Four ids
 * (category, course, subcourse, chapter) and a "from" string arrive through newInstance arguments
 * and are read in onCreate. They play no part in the request itself; they are handed unchanged to
 * YearAdapter with the year list. onCreateView binds the views, sets up the host toolbar and then
 * starts the fetch. Up navigation replaces this fragment with QuestionBankHomeFragment.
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
import com.beltelor.android.adapters.question_bank.YearAdapter;
import com.beltelor.android.models.Year;
import com.beltelor.android.network.ApiInterface;
import com.beltelor.android.network.RetrofitApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YearFragment extends Fragment {

   private static final String TAG = "YearFragment";
   /**
    * Argument keys shared by newInstance and onCreate; renaming one side alone loses that value.
    */
   private static final String CATEGORY_ID = "category_id";
   private static final String COURSE_ID = "course_id";
   private static final String SUB_COURSE_ID = "sub_course_id";
   private static final String CHAPTER_ID = "chapter_id";
   private static final String FROM = "from";

   private int category_id;
   private int course_id;
   private int sub_course_id;
   private int chapter_id;
   /**
    * The fragment itself only logs this value; it is passed on to the adapter as is.
    */
   private String from;
   private RecyclerView yearRV;
   private ProgressBar progressBar;
   private TextView errorText;


   /**
    * The values are kept in the argument bundle, so they survive recreation through the implicit
    * no-arg constructor.
    */
   public static YearFragment newInstance(int category_id, int course_id, int sub_course_id, int chapter_id, String from) {
      YearFragment fragment = new YearFragment();
      Bundle args = new Bundle();

      args.putInt(CATEGORY_ID, category_id);
      args.putInt(COURSE_ID, course_id);
      args.putInt(SUB_COURSE_ID, sub_course_id);
      args.putInt(CHAPTER_ID, chapter_id);
      args.putString(FROM, from);
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Missing arguments leave all four ids at 0 and from as null, and those values reach the
      // adapter.
      if (getArguments() != null) {
         category_id = getArguments().getInt(CATEGORY_ID);
         course_id = getArguments().getInt(COURSE_ID);
         sub_course_id = getArguments().getInt(SUB_COURSE_ID);
         chapter_id = getArguments().getInt(CHAPTER_ID);
         from = getArguments().getString(FROM);
         Log.d(TAG, "onCreate: from "+from);
         Log.d(TAG, "onCreate: category_id "+category_id);
         Log.d(TAG, "onCreate: course_id "+course_id);
         Log.d(TAG, "onCreate: sub_course_id "+sub_course_id);
         Log.d(TAG, "onCreate: chapter_id "+chapter_id);
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_year, container, false);
      // initWidget must run before getYear, because the callback writes to yearRV and progressBar.
      initWidget(view);
      setUpToolbar();
      getYear();
      return view;
   }

   private void initWidget(View view) {
      yearRV = view.findViewById(R.id.yearRV);
      yearRV.setLayoutManager(new LinearLayoutManager(getContext()));
      progressBar = view.findViewById(R.id.progressBar);
      progressBar.setVisibility(View.VISIBLE);
      errorText = view.findViewById(R.id.errorText);
      errorText.setVisibility(View.GONE);
   }


   private void setUpToolbar() {
      Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
      toolbar.setTitle("সাল সমুহ");
      ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
      ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);

      toolbar.setNavigationOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {

            // Up always goes to a new home fragment, dropping the ids this screen was given.
            Fragment fragment = new QuestionBankHomeFragment();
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
      // The host must be an AppCompatActivity, and the replace is not added to the back stack.
      FragmentTransaction fragmentTransaction = ((AppCompatActivity) getContext()).getSupportFragmentManager().beginTransaction();
      if (fragmentTransaction != null) {
         fragmentTransaction.replace(R.id.rootLayout, fragment);
         fragmentTransaction.commit();
      }
   }

   private void getYear() {
      ApiInterface retrofitInterface = RetrofitApiClient.getClient().create(ApiInterface.class);
      // getYear takes no parameters, so every selection sees the same year list; the ids matter
      // only inside the adapter.
      retrofitInterface.getYear().enqueue(new Callback<List<Year>>() {
         @Override
         public void onResponse(final Call<List<Year>> call, Response<List<Year>> response) {
            if (response.isSuccessful()) {
               // The spinner hides only on success. On a non-success status it keeps spinning, and
               // no error text appears.
               progressBar.setVisibility(View.GONE);
               // The body goes to the adapter without a null or empty check. An empty list
               // therefore shows no rows and no error text.
               YearAdapter adapter = new YearAdapter(response.body(),getContext(), category_id, course_id, sub_course_id, chapter_id, from);
               yearRV.setAdapter(adapter);
               adapter.notifyDataSetChanged();
            }
         }

         @Override
         public void onFailure(Call<List<Year>> call, Throwable t) {
            // On failure the spinner gives way to the error text, and the message is logged.
            progressBar.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
            Log.d(TAG, "onFailure: " + t.getMessage());
         }
      });
   }



}
