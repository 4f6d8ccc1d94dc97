/*
 * Declares two activities as injection targets; complete = false lets other modules supply their
 * dependencies.
 */
package com.draverix.passionlife.dagger.module;

import com.draverix.passionlife.ui.FastBalanceActivity;
import com.draverix.passionlife.ui.PropertyFee;

import dagger.Module;

@Module(injects = {
		FastBalanceActivity.class,

		PropertyFee.class
},
		complete = false,library = true
)
public class ActivityModule
{

}
