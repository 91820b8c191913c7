/*
 * Carries animation names from a "state" action URL into intent extras and turns them into window
 * transitions. putTransitionExtras puts the forward animation from param 1 into the outgoing
 * intent as "goanim", and the back animation from param 2 into the current activity's own intent
 * as "backanim". applyEnterTransition and applyExitTransition later read one of those extras from
 * the activity's intent and hand the name to applyTransition, which maps it to a pair of anim
 * resources.
 */
package com.velmelin.application22.model;

import android.app.Activity;
import android.content.Intent;

import com.velmelin.application22.R;

public class ActivityTransition
{
	public static void putTransitionExtras (Activity activity, Intent i, ActionUrl url)
	{
        if (url != null)
        {
            if ("state".equals(url.getScheme()))
            {
                String goAnim = url.getParam(1);
                i.putExtra("goanim", goAnim);

                String backAnim = url.getParam(2);
                // The back animation goes on the launching activity's own intent, so a later
                // applyExitTransition on that same activity finds it there.
                activity.getIntent().putExtra("backanim", backAnim);
            }
        }
	}
	
	public static void applyEnterTransition (Activity activity)
	{
		// With no extras at all the name is null, which still runs the 0, 0 call in
		// applyTransition.
		if (activity.getIntent().getExtras() == null)
		{
			applyTransition(activity, null);
		}
		else
		{
			String animGo = activity.getIntent().getExtras().getString("goanim");
			applyTransition(activity, animGo);
		}
	}

	public static void applyExitTransition (Activity activity)
	{
		if (activity.getIntent().getExtras() == null)
		{
			applyTransition(activity, null);
		}
		else
		{
			String animBack = activity.getIntent().getExtras().getString("backanim");
			applyTransition(activity, animBack);
		}
	}
	
	protected static void applyTransition (Activity activity, String animName)
	{
		// The 0, 0 call always runs first; a null or unknown name such as "flip" gets no further
		// call.
		AppUtils.overrideTransition(activity, 0, 0);
		
		if (animName != null)
		{
			if (animName.equals("fade"))
			{
				AppUtils.overrideTransition(activity, R.anim.fadein, R.anim.fadeout);
			}
			else if (animName.equals("slideleft"))
			{
				AppUtils.overrideTransition(activity, R.anim.slideinright, R.anim.slideoutleft);
			}
			else if (animName.equals("slideright"))
			{
				AppUtils.overrideTransition(activity, R.anim.slideinleft, R.anim.slideoutright);
			}
			else if (animName.equals("zoomin"))
			{
				// zoomin and zoomout animate only one side and pass 0 for the other.
				AppUtils.overrideTransition(activity, R.anim.zoomenter, 0);
			}
			else if (animName.equals("zoomout"))
			{
				AppUtils.overrideTransition(activity, 0, R.anim.zoomexit);
			}
		}
	}
}
