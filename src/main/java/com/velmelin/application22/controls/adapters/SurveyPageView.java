/*
 * Shows a survey or quiz one screen at a time inside a ViewFlipper held by a bordered vertical
 * root layout. createView looks the survey up by id, then showCurrentPage opens with an intro, an
 * "already answered" notice or the first question. Each screen is built fresh by a show method and
 * pushed through showView, and its buttons get listeners that are handed this view. All the
 * screens share the SelectionState in progress: current page index, the started and checkShown
 * flags, and one OptionGroup per page whose items hold checks, typed input and the graded result.
 * showCheckResult grades a page, and showFinalScore adds up the scores, can post them as JSON and
 * can record completion in SharedPreferences.
 */
package com.velmelin.application22.controls.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.velmelin.application22.R;
import com.velmelin.application22.controls.FlexiDistributedGridLayout;
import com.velmelin.application22.controls.adapters.FlexibleLayoutParams;
import com.velmelin.application22.controls.MMDButton;
import com.velmelin.application22.controls.MMDImageView;
import com.velmelin.application22.controls.MMDLinearLayout;
import com.velmelin.application22.controls.MMDScrollView;
import com.velmelin.application22.controls.MMDTextInputControl;
import com.velmelin.application22.controls.MMDTextView;
import com.velmelin.application22.model.AppUtils;
import com.velmelin.application22.model.Choice;
import com.velmelin.application22.model.ChoiceMarker;
import com.velmelin.application22.model.ChoicesLayout;
import com.velmelin.application22.model.ContentItem;
import com.velmelin.application22.model.GlobalState;
import com.velmelin.application22.model.PageAnswerType;
import com.velmelin.application22.model.ScreenModel;
import com.velmelin.application22.model.SectionModel;
import com.velmelin.application22.model.SlideMenuUtils;
import com.velmelin.application22.model.SurveyResultSender;
import com.velmelin.application22.model.SurveyStyle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends ControlItem, which supplies view, model and context; none of them is declared in this
 * class.
 */
public class SurveyPageView extends ControlItem
{
	/**
	 * The screen cast to SurveyStyle. It gives the survey id and the text color and font file that
	 * the text views and buttons use.
	 */
	protected SurveyStyle item;
	/**
	 * Stays null until createView runs, and stays null when no survey matches the id; in that case
	 * only showNoSurvey is used.
	 */
	protected ScreenModel survey = null;

	protected MMDLinearLayout rootLayout = null;
	/**
	 * Each screen is appended to this flipper. Only reloadPages removes them.
	 */
	protected ViewFlipper flipper = null;
	/**
	 * Built again by each showCurrentPage, so a restart drops all earlier checks, input and
	 * scores.
	 */
	protected SelectionState progress;

	public SurveyPageView(Context context, ContentItem screen)
	{
		super(context, screen);

		// Throws ClassCastException when the screen is not a SurveyStyle.
		item = (SurveyStyle)screen;
	}

	@Override
	public void createView(ViewGroup savedInstanceState, Bundle view_state)
	{
		view = new MMDLinearLayout(this.context);
		rootLayout = (MMDLinearLayout)view;
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setControl(this);
		rootLayout.setBaselineAligned(false);
		rootLayout.setBackgroundColor(model.borderColor, model.borderWidth);
		rootLayout.setBorder(model.textColor, model.elevation);
		rootLayout.setCornerRadius(model.cornerRadius);

		flipper = new ViewFlipper(context);
		LinearLayout.LayoutParams flipperLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		flipper.setLayoutParams(flipperLayout);
		// Keeps the first page from sliding in when the flipper first shows it.
		flipper.setAnimateFirstView(false);
		rootLayout.addView(flipper);

		// Can return null when the content root has no survey with this id, which is why the
		// branch below tests for it.
		survey = AppUtils.getGlobalState(this.context).getContentRoot().findSurvey(item.surveyId);
		if(survey!=null)
		{
			showCurrentPage();
		}
		else
		{
			showNoSurvey();
		}

		// Runs after the first screen is built. The margin values from the model are applied as
		// padding in dp on the root view.
		SlideMenuUtils.setPaddingDp(view, model.margin.left, model.margin.top, model.margin.right, model.margin.bottom);
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	/**
	 * Creates progress first, because every later step, advance included, reads it. A
	 * single-attempt survey that is already marked complete gets the notice; otherwise the intro
	 * is shown if enabled, or advance is called with started still false so it shows the question
	 * at the current index.
	 */
	protected void showCurrentPage()
	{
		progress = new SelectionState(survey);

		if(!shouldShowSurvey())
		{
			showAlreadyAnswered();
		}
		else if(survey.options.intro.enabled)
		{
			showSurveyStart();
		}
		else
		{
			advance();
		}
	}

	/**
	 * Clears every screen from the flipper, then starts over with fresh progress. For a
	 * single-attempt survey already marked complete this lands on the already-answered notice.
	 */
	protected void reloadPages()
	{
		flipper.removeAllViews();

		showCurrentPage();
	}

	/**
	 * Called on each forward step. It first hides the soft keyboard left open by a text input,
	 * then moves between question, check result and the next page. The cast of context to Activity
	 * needs the control to be built with an Activity context.
	 */
	protected void advance()
	{	
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm!=null)
		{
			View view = ((Activity)context).getCurrentFocus();
			if(view!=null)
			{ 
				imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}	
		}

		// The flow alternates between question and check result using progress.checkShown. When
		// checkShown is false, started is true and the current page expects an answer, this
		// call shows the check result, sets checkShown and stays on the same index. The next call
		// clears checkShown and does the real move. While started is false, the call only shows
		// the question at the current index without moving forward.
		boolean doAdvance = true;

		// Pages that expect an answer show the check result before moving on
		if(progress.checkShown==false && progress.started)
		{
			// Only pages that expect an answer get a check result screen. A NOANSWERNEEDED page
			// skips it and goes straight on in the same call.
			if(survey.pages.get(progress.selectedIndex).answer.type!=PageAnswerType.NOANSWERNEEDED)
			{
				doAdvance = false;
				progress.checkShown = true;
				showCheckResult();
			}
		}
		else
		{
			// Reached when the check result was on screen, or before the first question. Clearing
			// the flag lets the next answered page show its own result.
			progress.checkShown = false;
		}


		if(doAdvance)
		{
			if(progress.started==false && survey.pages.size()>0)
			{
				showQuestion();
			}
			else if(survey.pages.get(progress.selectedIndex).answer.allowRetry==false || progress.groups.get(progress.selectedIndex).correct==true)
			{
				// Example with 3 pages: from index 1 the index goes to 2 and its question shows;
				// from index 2 the final score shows instead.
				if(progress.selectedIndex+1<survey.pages.size())
				{
					progress.selectedIndex++;
					showQuestion();
				}
				else
				{
					showFinalScore();
				}
			}
			else
			{
				showQuestion();
			}

			// Set on every branch that ran, so the next call counts the shown page as started and
			// can go to its check result.
			progress.started = true;
		}
	}

	/**
	 * Intro screen: a centered intro text above a start button. The button's ForwardClickListener
	 * gets this view to call back into.
	 */
	protected void showSurveyStart()
	{
		RelativeLayout root = createPageLayout();
		root.setGravity(Gravity.CENTER);

		int margin = AppUtils.dpToPx(context, 5);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams root_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(root_params);
		root.addView(layout);

		MMDTextView title_control = createTextView();
		title_control.setText(survey.options.intro.text);
		title_control.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
		title_control.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams title_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The title takes the spare height and the button below keeps its own size.
		title_params.weight = 1.0f;
		title_control.setLayoutParams(title_params);
		layout.addView(title_control);


		View begin_control = createButton(context.getString(R.string.survey_start));

		LinearLayout.LayoutParams begin_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		begin_params.weight = 0.0f;
		begin_params.setMargins(margin, margin, margin, margin);
		begin_control.setLayoutParams(begin_params);
		layout.addView(begin_control);


		begin_control.setOnClickListener(new ForwardClickListener(this));


		showView(root);
	}

	/**
	 * Reuses the survey's finish message when it is enabled, and falls back to the built-in string
	 * otherwise.
	 */
	protected void showAlreadyAnswered()
	{
		RelativeLayout root = createPageLayout();
		root.setGravity(Gravity.CENTER);

		MMDTextView title_control = createTextView();

		if(survey.outro.finishMessage.enabled)
		{
			title_control.setText(survey.outro.finishMessage.text);
		}
		else
		{
			title_control.setText(context.getString(R.string.survey_already_answered));
		}

		title_control.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
		title_control.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams title_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		title_params.weight = 1.0f;
		title_control.setLayoutParams(title_params);
		root.addView(title_control);


		showView(root);
	}

	/**
	 * Question screen for progress.selectedIndex. The question text, its image and the choices sit
	 * inside a weighted scroll view. The next button is added outside the scroller with weight 0,
	 * so it stays below the scrolling content.
	 */
	protected void showQuestion()
	{
		GlobalState state = AppUtils.getGlobalState(this.context);
		String app_key = context.getString(R.string.app_key);

		SectionModel page = survey.pages.get(progress.selectedIndex);


		RelativeLayout root = createPageLayout();
		root.setGravity(Gravity.CENTER);

		int margin = AppUtils.dpToPx(context, 5);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams root_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(root_params);
		root.addView(layout);


		MMDScrollView scroller = new MMDScrollView(context);
		LinearLayout.LayoutParams scroller_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		scroller_params.weight = 1.0f;
		scroller.setLayoutParams(scroller_params);
		layout.addView(scroller);


		MMDLinearLayout scroll_layout = new MMDLinearLayout(context);
		scroll_layout.setOrientation(LinearLayout.VERTICAL);
		scroll_layout.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams scroll_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		scroll_layout.setLayoutParams(scroll_params);
		scroller.addView(scroll_layout);


		MMDTextView question_control = createTextView();
		question_control.setText(page.question.text);
		question_control.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
		question_control.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams question_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		question_params.weight = 1f;
		question_params.setMargins(margin, margin, margin, margin);
		question_control.setLayoutParams(question_params);
		scroll_layout.addView(question_control);


		MMDImageView image_control = new MMDImageView(context);

		// Image paths in the model are relative and are joined to the app directory that the
		// app_key string resource names.
		String image_path = AppUtils.getAppDir(app_key) + page.question.image;

		image_control.setImageBitmap(state.getNavigation().loadScaledBitmap(image_path, 0, 0));

		LinearLayout.LayoutParams image_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		image_params.weight = 1.0f;
		image_params.setMargins(margin, margin, margin, margin);
		image_control.setLayoutParams(image_params);
		scroll_layout.addView(image_control);

		// Choices go into the scrolling layout, below the image and above the next button.
		addChoices(scroll_layout);

		View next_control = createButton(context.getString(R.string.survey_next));

		LinearLayout.LayoutParams next_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		next_params.weight = 0.0f;
		next_params.setMargins(margin, margin, margin, margin);
		next_control.setLayoutParams(next_params);
		layout.addView(next_control);


		next_control.setOnClickListener(new BackClickListener(this));


		showView(root);
	}

	/**
	 * Both widths are in pixels; callers convert from dp with dpToPx first. The grid sizes itself
	 * to its content.
	 */
	protected FlexiDistributedGridLayout createChoiceGrid(int min_width, int max_width)
	{
		FlexiDistributedGridLayout choices_control = new FlexiDistributedGridLayout(context, min_width, max_width);

		LinearLayout.LayoutParams choices_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		choices_control.setLayoutParams(choices_params);

		return choices_control;
	}

	/**
	 * Builds the answer widgets for the current page, using one branch per ChoicesLayout value. A
	 * layout value that matches no branch leaves choices_control null, so nothing is added. In the
	 * marker branches, choice k is paired with option item k of the page's group. The group
	 * therefore needs at least as many items as the page has choices.
	 */
	protected void addChoices(LinearLayout layout)
	{
		GlobalState state = AppUtils.getGlobalState(this.context);
		String app_key = context.getString(R.string.app_key);

		SectionModel page = survey.pages.get(progress.selectedIndex);


		int margin = AppUtils.dpToPx(context, 5);

		FlexiDistributedGridLayout choices_control = null;

		System.err.println("page.choices.layout = " + page.choices.layout); 

		// Text-only grid with cells from 150 to 300 dp: each row is an optional marker followed by
		// the choice text.
		if(page.choices.layout==ChoicesLayout.TEXTONLY1)
		{
			choices_control = createChoiceGrid(AppUtils.dpToPx(context, 150), AppUtils.dpToPx(context, 300));

			for(int k=0; k<page.choices.items.size(); k++)
			{
				Choice choice = page.choices.items.get(k);

				MMDLinearLayout item_root = new MMDLinearLayout(context);
				item_root.setGravity(Gravity.CENTER);
				FlexibleLayoutParams item_root_params = new FlexibleLayoutParams();
				item_root.setLayoutParams(item_root_params);
				choices_control.addView(item_root);

				// With ChoiceMarker.NONE no box is made, so createCheckbox never attaches a click
				// listener and the row cannot be toggled.
				if(page.choices.marker!=ChoiceMarker.NONE)
				{
					View check_box = createCheckbox(item_root, page.choices.marker, progress.groups.get(progress.selectedIndex), progress.groups.get(progress.selectedIndex).items.get(k));
					item_root.addView(check_box);
				}

				MMDTextView item_control = createTextView();
				item_control.setText(choice.text);
				item_control.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
				item_control.setGravity(Gravity.LEFT);
				item_control.setPadding(margin, margin, margin, margin);

				LinearLayout.LayoutParams control_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				control_params.weight = 1f;
				item_control.setLayoutParams(control_params);
				item_root.addView(item_control);
			}
		}
		else if(page.choices.layout==ChoicesLayout.IMGONLY1)
		{
			choices_control = createChoiceGrid(AppUtils.dpToPx(context, 250), AppUtils.dpToPx(context, 400));

			for(int k=0; k<page.choices.items.size(); k++)
			{
				Choice choice = page.choices.items.get(k);

				MMDLinearLayout item_root = new MMDLinearLayout(context);
				item_root.setGravity(Gravity.CENTER);
				FlexibleLayoutParams item_root_params = new FlexibleLayoutParams();
				item_root.setLayoutParams(item_root_params);
				choices_control.addView(item_root);

				if(page.choices.marker!=ChoiceMarker.NONE)
				{
					View check_box = createCheckbox(item_root, page.choices.marker, progress.groups.get(progress.selectedIndex), progress.groups.get(progress.selectedIndex).items.get(k));
					item_root.addView(check_box);
				}

				MMDImageView item_control = new MMDImageView(context);

				String image_path = AppUtils.getAppDir(app_key) + choice.image;

				item_control.setImageBitmap(state.getNavigation().loadScaledBitmap(image_path, AppUtils.dpToPx(context, 250), AppUtils.dpToPx(context, 400)));
				item_control.setPadding(margin, margin, margin, margin);

				LinearLayout.LayoutParams control_params = new LinearLayout.LayoutParams(AppUtils.dpToPx(context, 200), LinearLayout.LayoutParams.WRAP_CONTENT);
				control_params.weight = 1f;
				item_control.setLayoutParams(control_params);
				item_root.addView(item_control);
			}
		}
		else if(page.choices.layout==ChoicesLayout.IMGTEXT1)
		{
			choices_control = createChoiceGrid(AppUtils.dpToPx(context, 250), AppUtils.dpToPx(context, 400));

			for(int k=0; k<page.choices.items.size(); k++)
			{
				Choice choice = page.choices.items.get(k);

				MMDLinearLayout item_root = new MMDLinearLayout(context);
				item_root.setGravity(Gravity.CENTER);
				FlexibleLayoutParams item_root_params = new FlexibleLayoutParams();
				item_root.setLayoutParams(item_root_params);
				choices_control.addView(item_root);

				if(page.choices.marker!=ChoiceMarker.NONE)
				{
					View check_box = createCheckbox(item_root, page.choices.marker, progress.groups.get(progress.selectedIndex), progress.groups.get(progress.selectedIndex).items.get(k));
					item_root.addView(check_box);
				}

				MMDImageView item_icon = new MMDImageView(context);

				String icon_path = AppUtils.getAppDir(app_key) + choice.image;

				item_icon.setImageBitmap(state.getNavigation().loadScaledBitmap(icon_path, AppUtils.dpToPx(context, 64), AppUtils.dpToPx(context, 64)));
				item_icon.setPadding(margin, margin, margin, margin);

				LinearLayout.LayoutParams icon_params = new LinearLayout.LayoutParams(AppUtils.dpToPx(context, 64), AppUtils.dpToPx(context, 64));
				icon_params.weight = 0f;
				item_icon.setLayoutParams(icon_params);
				item_root.addView(item_icon);


				MMDTextView item_control = createTextView();
				item_control.setText(choice.text);
				item_control.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
				item_control.setGravity(Gravity.LEFT);
				item_control.setPadding(margin, margin, margin, margin);

				LinearLayout.LayoutParams control_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				control_params.weight = 1f;
				item_control.setLayoutParams(control_params);
				item_root.addView(item_control);
			}
		}
		else if(page.choices.layout==ChoicesLayout.IMGTEXT2)
		{
			choices_control = createChoiceGrid(AppUtils.dpToPx(context, 150), AppUtils.dpToPx(context, 300));

			for(int k=0; k<page.choices.items.size(); k++)
			{
				Choice choice = page.choices.items.get(k);

				MMDLinearLayout item_root = new MMDLinearLayout(context);
				item_root.setGravity(Gravity.CENTER);
				FlexibleLayoutParams item_root_params = new FlexibleLayoutParams();
				item_root.setLayoutParams(item_root_params);
				choices_control.addView(item_root);

				if(page.choices.marker!=ChoiceMarker.NONE)
				{
					View check_box = createCheckbox(item_root, page.choices.marker, progress.groups.get(progress.selectedIndex), progress.groups.get(progress.selectedIndex).items.get(k));
					item_root.addView(check_box);
				}


				MMDLinearLayout item_cell = new MMDLinearLayout(context);
				item_cell.setGravity(Gravity.LEFT);
				item_cell.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams item_cell_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				item_cell_params.weight = 1f;
				item_cell.setLayoutParams(item_cell_params);
				item_root.addView(item_cell);



				MMDImageView item_icon = new MMDImageView(context);

				String icon_path = AppUtils.getAppDir(app_key) + choice.image;

				item_icon.setImageBitmap(state.getNavigation().loadScaledBitmap(icon_path, AppUtils.dpToPx(context, 128), AppUtils.dpToPx(context, 128)));
				item_icon.setPadding(margin, margin, margin, margin);

				LinearLayout.LayoutParams icon_params = new LinearLayout.LayoutParams(AppUtils.dpToPx(context, 128), AppUtils.dpToPx(context, 128));
				icon_params.weight = 0f;
				item_icon.setLayoutParams(icon_params);
				item_cell.addView(item_icon);



				MMDTextView item_control = createTextView();
				item_control.setText(choice.text);
				item_control.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
				item_control.setGravity(Gravity.LEFT);
				item_control.setPadding(margin, margin, margin, margin);

				LinearLayout.LayoutParams control_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				control_params.weight = 1f;
				item_control.setLayoutParams(control_params);
				item_cell.addView(item_control);
			}
		}
		else if(page.choices.layout==ChoicesLayout.LINEINPUT1)
		{
			choices_control = createChoiceGrid(AppUtils.dpToPx(context, 150), AppUtils.dpToPx(context, 300));


			System.err.println("LINEINPUT1 page.choices.items.size() = " + page.choices.items.size()); 

			if(page.choices.items.size()>0)
			{
				Choice choice = page.choices.items.get(0);

				LinearLayout item_control = new LinearLayout(context);
				item_control.setGravity(Gravity.CENTER);
				FlexibleLayoutParams item_control_params = new FlexibleLayoutParams();
				item_control.setLayoutParams(item_control_params);
				choices_control.addView(item_control);


				MMDTextInputControl control_item = createTextInput();
				control_item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
				control_item.setGravity(Gravity.CENTER);
				// Clears just the multi-line flag bit and keeps every other input type flag.
				// Together with setLines(1) this keeps the input to one line.
				control_item.setInputType(control_item.getInputType() & ~InputType.TYPE_TEXT_FLAG_MULTI_LINE);
				control_item.setLines(1);
				control_item.setPadding(margin, margin, margin, margin);

				LinearLayout.LayoutParams control_item_params = new LinearLayout.LayoutParams(AppUtils.dpToPx(context, 250), LinearLayout.LayoutParams.WRAP_CONTENT);
				control_item_params.weight = 1f;
				control_item.setLayoutParams(control_item_params);
				item_control.addView(control_item);


				// The watcher is given this view so that typed text can reach the survey state.
				control_item.addTextChangedListener(new LineInputWatcher(this));
			}
		}
		else if(page.choices.layout==ChoicesLayout.TEXTLINEINPUT1)
		{
			choices_control = createChoiceGrid(AppUtils.dpToPx(context, 150), AppUtils.dpToPx(context, 300));

			if(page.choices.items.size()>0)
			{
				Choice choice = page.choices.items.get(0);

				LinearLayout item_control = new LinearLayout(context);
				item_control.setGravity(Gravity.CENTER);
				item_control.setOrientation(LinearLayout.VERTICAL);
				FlexibleLayoutParams item_control_params = new FlexibleLayoutParams();
				item_control.setLayoutParams(item_control_params);
				choices_control.addView(item_control);


				MMDTextInputControl control_item = createTextInput();
				control_item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
				control_item.setGravity(Gravity.CENTER);
				control_item.setInputType(control_item.getInputType() & ~InputType.TYPE_TEXT_FLAG_MULTI_LINE);
				control_item.setLines(1);
				control_item.setPadding(margin, margin, margin, margin);

				LinearLayout.LayoutParams control_item_params = new LinearLayout.LayoutParams(AppUtils.dpToPx(context, 250), LinearLayout.LayoutParams.WRAP_CONTENT);
				control_item_params.weight = 1f;
				control_item.setLayoutParams(control_item_params);
				item_control.addView(control_item);


				control_item.addTextChangedListener(new LineInputWatcher(this));


				MMDTextView item_bottom = createTextView();
				item_bottom.setText(choice.text);
				item_bottom.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
				item_bottom.setGravity(Gravity.LEFT);
				item_bottom.setPadding(margin, margin, margin, margin);

				LinearLayout.LayoutParams item_bottom_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				item_bottom_params.weight = 1f;
				item_bottom.setLayoutParams(item_bottom_params);
				item_control.addView(item_bottom);
			}
		}
		else if(page.choices.layout==ChoicesLayout.BLOCKINPUT1)
		{
			choices_control = createChoiceGrid(AppUtils.dpToPx(context, 150), AppUtils.dpToPx(context, 300));

			if(page.choices.items.size()>0)
			{
				Choice choice = page.choices.items.get(0);

				LinearLayout item_control = new LinearLayout(context);
				item_control.setGravity(Gravity.CENTER);
				FlexibleLayoutParams item_control_params = new FlexibleLayoutParams();
				item_control.setLayoutParams(item_control_params);
				choices_control.addView(item_control);


				MMDTextInputControl control_item = createTextInput();
				control_item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
				control_item.setGravity(Gravity.CENTER);
				control_item.setInputType(control_item.getInputType() | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
				control_item.setPadding(margin, margin, margin, margin);

				LinearLayout.LayoutParams control_item_params = new LinearLayout.LayoutParams(AppUtils.dpToPx(context, 250), AppUtils.dpToPx(context, 150));
				control_item_params.weight = 1f;
				control_item.setLayoutParams(control_item_params);
				item_control.addView(control_item);


				control_item.addTextChangedListener(new LineInputWatcher(this));
			}
		}


		// Needed because a layout value with no branch above leaves the grid null.
		if(choices_control!=null)
		{
			layout.addView(choices_control);
		}
	}

	/**
	 * Grades the current page's group, stores the outcome in it and shows the result text. Any
	 * answer type other than CHECKSELECTION and CHECKTEXT leaves matches true and is graded
	 * correct.
	 */
	protected void showCheckResult()
	{
		SectionModel page = survey.pages.get(progress.selectedIndex);
		OptionGroup group = progress.groups.get(progress.selectedIndex);


		RelativeLayout root = createPageLayout();
		root.setGravity(Gravity.CENTER);

		int margin = AppUtils.dpToPx(context, 5);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams root_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(root_params);
		root.addView(layout);


		MMDScrollView scroller = new MMDScrollView(context);
		LinearLayout.LayoutParams scroller_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		scroller_params.weight = 1.0f;
		scroller.setLayoutParams(scroller_params);
		layout.addView(scroller);



		MMDTextView result_control = createTextView();


		boolean matches = true;

		// Exact-set check. Example with expected ids {3, 5}: checking 3 alone gives a count of 1,
		// not 2, so it is wrong; checking 3, 5 and 7 fails as soon as 7 is not found; checking
		// exactly 3 and 5 gives a count of 2 and is right.
		if(page.answer.type==PageAnswerType.CHECKSELECTION)
		{
			int checked_count = 0;

			for(int q=0; q<group.items.size(); q++)
			{
				if(group.items.get(q).checked==true)
				{
					// Every checked choice has to be one of the expected ones
					boolean found = false;
					for(int b=0; b<page.answer.selectionCheck.choiceIds.size(); b++)
					{
						if(group.items.get(q).choiceId==page.answer.selectionCheck.choiceIds.get(b))
						{
							found = true;
							checked_count++;
							break;
						}
					}

					if(found==false)
					{
						matches = false;
						break;
					}
				}
			}

			// Catches answers that contain only expected ids but miss some of them, including the
			// case where nothing at all is checked.
			if(checked_count!=page.answer.selectionCheck.choiceIds.size())
			{
				matches = false;
			}
		}
		else if(page.answer.type==PageAnswerType.CHECKTEXT)
		{
			// Both texts are lowercased, so case does not count. This reads items.get(0), so a
			// CHECKTEXT page needs at least one option item.
			String user_side = progress.groups.get(progress.selectedIndex).items.get(0).input.toLowerCase();
			matches = page.answer.textCheck.expected.toLowerCase().equals(user_side);
		}


		// Both branches overwrite correct and earnedScore, so a retry replaces the earlier grade.
		// A wrong answer earns 0.
		if(matches)
		{
			group.correct = true;
			group.earnedScore = page.answer.score;

			result_control.setText(survey.pages.get(progress.selectedIndex).answer.correctText);
		}
		else
		{
			group.correct = false;
			group.earnedScore = 0;

			result_control.setText(survey.pages.get(progress.selectedIndex).answer.wrongText);
		}

		result_control.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
		result_control.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams result_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		result_params.weight = 1.0f;
		result_control.setLayoutParams(result_params);
		scroller.addView(result_control);


		View next_control;

		// The label offers a retry only when the page allows one and this attempt was wrong. This
		// is the same condition under which advance shows the question again.
		if(survey.pages.get(progress.selectedIndex).answer.allowRetry && progress.groups.get(progress.selectedIndex).correct==false)
		{
			next_control = createButton(context.getString(R.string.survey_try_again));
		}
		else
		{
			next_control = createButton(context.getString(R.string.survey_next));
		}

		LinearLayout.LayoutParams next_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		next_params.weight = 0.0f;
		next_params.setMargins(margin, margin, margin, margin);
		next_control.setLayoutParams(next_params);
		layout.addView(next_control);


		next_control.setOnClickListener(new CheckResultClickListener(this));


		showView(root);
	}

	/**
	 * End screen. It totals the available and earned points, shows the optional finish message and
	 * percentage, and offers a restart only to repeatable surveys. It then may submit the results
	 * and mark the survey completed.
	 */
	protected void showFinalScore()
	{
		int margin = AppUtils.dpToPx(context, 5);


		int total_points_available = 0;
		int user_points_rewarded = 0;



		// Only pages that expect an answer count toward either total. The loop reads
		// progress.groups at every page index, so there must be one group per page.
		for(int p=0; p<survey.pages.size(); p++)
		{
			SectionModel page = survey.pages.get(p);
			OptionGroup group = progress.groups.get(p);

			if(page.answer.type!=PageAnswerType.NOANSWERNEEDED)
			{
				total_points_available = total_points_available + page.answer.score;
				user_points_rewarded = user_points_rewarded + group.earnedScore;
			}
		}


		// totalPoints holds the points available and userPoints the points earned.
		// sendResults reads them back as potentialscore and userscore, so they must be set before
		// sendResults runs below.
		progress.totalPoints = total_points_available;
		progress.userPoints = user_points_rewarded;


		RelativeLayout root = createPageLayout();
		root.setGravity(Gravity.CENTER);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams root_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(root_params);
		root.addView(layout);

		if(survey.outro.finishMessage.enabled)
		{
			MMDTextView title_control = createTextView();
			title_control.setText(survey.outro.finishMessage.text);
			title_control.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
			title_control.setGravity(Gravity.CENTER);
			title_control.setPadding(margin, margin, margin, margin);

			LinearLayout.LayoutParams title_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			title_params.weight = 0f;
			title_control.setLayoutParams(title_params);
			layout.addView(title_control);
		}

		if(survey.outro.scoreInfo.enabled)
		{
			MMDTextView instructions_control = createTextView();
			instructions_control.setText(survey.outro.scoreInfo.text);
			instructions_control.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
			instructions_control.setGravity(Gravity.CENTER);
			instructions_control.setPadding(margin, margin, margin, margin);

			LinearLayout.LayoutParams instructions_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			instructions_params.weight = 0f;
			instructions_control.setLayoutParams(instructions_params);
			layout.addView(instructions_control);


			MMDTextView score_control = createTextView();
			// The percentage is rounded to whole numbers: 7 of 10 gives "70%" and 2 of 3 gives
			// "67%". A survey with 0 available points shows "0%" rather than dividing by zero.
			// String.format uses the default locale.
			score_control.setText("" + String.format("%.0f", (total_points_available == 0 ? 0 : 100.0 * user_points_rewarded / total_points_available)) + "%");
			score_control.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30f);
			score_control.setGravity(Gravity.CENTER);
			score_control.setPadding(margin, margin, margin, margin);

			LinearLayout.LayoutParams score_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			score_params.weight = 0f;
			score_control.setLayoutParams(score_params);
			layout.addView(score_control);
		}



		// Single-attempt surveys get no restart button, because they are marked completed below.
		if(survey.options.singleAttempt==false)
		{
			View restart_control = createButton(context.getString(R.string.survey_restart));

			LinearLayout.LayoutParams restart_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			restart_params.weight = 0.0f;
			restart_control.setLayoutParams(restart_params);
			layout.addView(restart_control);

			restart_control.setOnClickListener(new ReloadClickListener(this));
		}

		// The score screen is put up before the results are sent or the survey is marked
		// completed.
		showView(root);


		if(survey.outro.submission.target.enabled)
		{
			sendResults();
		}

		// After this, shouldShowSurvey returns false for this survey id, and a later
		// showCurrentPage shows the already-answered notice.
		if(survey.options.singleAttempt)
		{
			markCompleted();
		}
	}

	/**
	 * Used when the survey id matches nothing. The message is a fixed English literal, not a
	 * string resource.
	 */
	protected void showNoSurvey()
	{
		RelativeLayout root = createPageLayout();
		root.setGravity(Gravity.CENTER);


		MMDTextView title_control = createTextView();

		title_control.setText("Sorry, there is currently no survey attached to this item. Contact the app owner.");

		title_control.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
		title_control.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams title_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		title_params.weight = 1.0f;
		title_control.setLayoutParams(title_params);
		root.addView(title_control);


		showView(root);
	}

	/**
	 * Appends the page and flips to it; because each new page is added right after the one on
	 * display, showNext lands on the new one. The animations are assigned only after showNext, so
	 * the first switch runs with none set and later switches slide in from the right and out to
	 * the left.
	 */
	protected void showView(View layout)
	{
		flipper.addView(layout);
		flipper.showNext();

		Animation slide_in_animation = AnimationUtils.loadAnimation(context, R.anim.slideinright);
		flipper.setInAnimation(slide_in_animation);

		Animation slide_out_animation = AnimationUtils.loadAnimation(context, R.anim.slideoutleft);
		flipper.setOutAnimation(slide_out_animation);
	}

	/**
	 * Every text view gets the style's text color. Color.parseColor throws
	 * IllegalArgumentException on a color string it cannot parse.
	 */
	protected MMDTextView createTextView()
	{
		MMDTextView textview = new MMDTextView(context);
		textview.setCustomizable(false);

		textview.setTextColor(Color.parseColor(item.textColor));

		Typeface type_face = Typeface.DEFAULT;
		// An empty fontFile keeps the default typeface. Otherwise the font is loaded from the app
		// directory, and if it cannot be loaded the RuntimeException is logged and the default
		// typeface stays.
		if(item.fontFile.equals("")==false)
		{
			String font = AppUtils.getAppDir(context.getString(R.string.app_key)) + item.fontFile;
			try
			{
				type_face = Typeface.createFromFile(font);
				textview.setTypeface(type_face);
			}
			catch(java.lang.RuntimeException e)
			{
				Log.w("MakeMeDroid", "Typeface.createFromFile() exception for path "+font);
			}
		}

		return textview;
	}

	/**
	 * Builds an input with the same color and font rules as createTextView.
	 */
	protected MMDTextInputControl createTextInput()
	{
		MMDTextInputControl textedit = new MMDTextInputControl(context);

		textedit.setTextColor(Color.parseColor(item.textColor));

		Typeface type_face = Typeface.DEFAULT;
		if(item.fontFile.equals("")==false)
		{
			String font = AppUtils.getAppDir(context.getString(R.string.app_key)) + item.fontFile;
			try
			{
				type_face = Typeface.createFromFile(font);
				textedit.setTypeface(type_face);
			}
			catch(java.lang.RuntimeException e)
			{
				Log.w("MakeMeDroid", "Typeface.createFromFile() exception for path "+font);
			}
		}

		return textedit;
	}

	/**
	 * Buttons get the custom font but, unlike text views and inputs, no text color from the style.
	 */
	protected View createButton(String label)
	{
		MMDButton button = new MMDButton(context);
		button.setText(label);

		Typeface type_face = Typeface.DEFAULT;
		if(item.fontFile.equals("")==false)
		{
			String font = AppUtils.getAppDir(context.getString(R.string.app_key)) + item.fontFile;
			try
			{
				type_face = Typeface.createFromFile(font);
				button.setTypeface(type_face);
			}
			catch(java.lang.RuntimeException e)
			{
				Log.w("MakeMeDroid", "Typeface.createFromFile() exception for path "+font);
			}
		}

		return button;
	}

	/**
	 * Root for every screen: a RelativeLayout that fills the flipper. It is given LinearLayout
	 * params.
	 */
	protected RelativeLayout createPageLayout()
	{
		RelativeLayout layout = new RelativeLayout(context);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		return layout;
	}

	/**
	 * The click listener goes on the whole row passed as item, so tapping the text or image
	 * toggles the choice as well as the box. The box view is stored in item_data.imageView so that
	 * its image can be changed later. A box starts gray, or checked when its item still is.
	 */
	protected View createCheckbox(View item, ChoiceMarker style, OptionGroup parent_group, OptionItem item_data)
	{
		// The box is 32 dp square with 5 dp padding on each side and weight 0, so it keeps its
		// size next to weighted text.
		final int pad = AppUtils.dpToPx(this.context, 5);
		final int size = AppUtils.dpToPx(this.context, 32);


		MMDImageView checkbox = new MMDImageView(this.context);
		checkbox.setImageResource(item_data.checked ? R.drawable.checkbox : R.drawable.checkboxgray);
		checkbox.setPadding(pad, pad, pad, pad);

		LinearLayout.LayoutParams checkbox_params = new LinearLayout.LayoutParams(size, size);
		checkbox_params.weight = 0f;
		checkbox.setLayoutParams(checkbox_params);

		item_data.imageView = checkbox;


		// Besides this item and its box, the listener gets the marker style and the whole group,
		// so a tap can be handled with the other items of the page in view.
		item.setOnClickListener(new CheckboxClickListener(this, style, parent_group, item_data, checkbox));

		return checkbox;
	}

	/**
	 * Repeatable surveys return true. A single-attempt survey returns true until markCompleted has
	 * stored its flag, and the missing key reads as false. Example: surveyId 42 uses the key
	 * "survey_42_was_completed".
	 */
	public boolean shouldShowSurvey()
	{
		if(survey.options.singleAttempt==false)
		{
			// repeatable surveys are always shown
			return true;
		}
		else
		{
			// Must be built the same way as the key in markCompleted, or a completed survey would
			// be shown again.
			String key = "survey_"+survey.surveyId+"_was_completed";
			SharedPreferences prefs = context.getSharedPreferences(AppUtils.getPrefsName(context), Context.MODE_PRIVATE);
			if(prefs.getBoolean(key, false)==false)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
	}

	/**
	 * Stores the completion flag that shouldShowSurvey reads, under the same key and preferences
	 * file. commit writes synchronously and blocks until the write is done.
	 */
	public void markCompleted()
	{
		String key = "survey_"+survey.surveyId+"_was_completed";
		SharedPreferences prefs = context.getSharedPreferences(AppUtils.getPrefsName(context), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, true);
		editor.commit();
	}

	/**
	 * Posts the results as JSON to the submission URL, and does nothing when the URL is empty. It
	 * reads progress.userPoints and progress.totalPoints, so it needs showFinalScore to have set
	 * them first. The top-level object holds name, surveyid, an answers array with one entry per
	 * page, and a score object.
	 */
	public void sendResults()
	{
		String url = survey.outro.submission.target.url;


		if(url.equals("")==false)
		{
			try
			{
				JSONObject survey_results = new JSONObject();
				survey_results.put("name", survey.name);
				survey_results.put("surveyid", survey.surveyId);

				JSONArray answeres = new JSONArray();

				for(int p=0; p<survey.pages.size(); p++)
				{
					SectionModel page = survey.pages.get(p);

					OptionGroup group = progress.groups.get(p);


					JSONObject answer = new JSONObject();

					answer.put("pageid", page.id);
					answer.put("questiontext", page.question.text);

					// rightanswer and earnedscore are written only for pages that expect an
					// answer; pages needing none carry just their id and question text.
					if(page.answer.type!=PageAnswerType.NOANSWERNEEDED)
					{
						answer.put("rightanswer", group.correct);
						answer.put("earnedscore", group.earnedScore);
					}


					int counter = 0;
					JSONArray selections = new JSONArray();



					for(int s=0; s<group.items.size(); s++)
					{
						if(group.items.get(s).checked==true)
						{
							JSONObject selection = new JSONObject();
							selection.put("choiceid", group.items.get(s).choiceId);
							// The selection text comes from the page choice at the same index s as
							// the option item, so items and choices are paired by position.
							selection.put("text", page.choices.items.get(s).text);
							selections.put(selection);
							counter++;
						}
					}

					// The checkedselections key is left out when nothing was checked. An empty
					// array is never sent.
					if(counter>0)
					{
						answer.put("checkedselections", selections);
					}


					// Typed text is read only from the first option item, which matches the input
					// layouts that use only the first choice. Empty input leaves out answeredtext.
					if(group.items.size()>0 && (group.items.get(0).input.equals("")==false))
					{
						JSONObject answered_text = new JSONObject();
						answered_text.put("userinput", group.items.get(0).input);
						answer.put("answeredtext", answered_text);
					}



					answeres.put(answer);
				}





				survey_results.put("answers", answeres);


				JSONObject score = new JSONObject();
				score.put("userscore", progress.userPoints);
				score.put("potentialscore", progress.totalPoints);


				survey_results.put("score", score);




				SurveyResultSender.sendSurveyResult(context, survey_results, url);
			}
			catch(JSONException e)
			{
				Log.e("MakeMeDroid", "Failed to build JSON output while sending survey.");
				e.printStackTrace();
			}
		}
	}
}
