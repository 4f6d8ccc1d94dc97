/*
 * Lists five fragment classes as injection targets and provides nothing itself; complete = false
 * lets other modules supply their dependencies, and library = true tolerates unused bindings.
 */
package com.draverix.passionlife.dagger.module;

import com.draverix.passionlife.ui.AboutMeFragmentPage;
import com.draverix.passionlife.ui.BusinessAreaFragment;
import com.draverix.passionlife.ui.HomeFragmentPage;
import com.draverix.passionlife.ui.PassionDebugToolFragment;
import com.draverix.passionlife.ui.SuperMarketFragment;

import dagger.Module;

@Module(injects = {
		SuperMarketFragment.class,
		HomeFragmentPage.class,
		AboutMeFragmentPage.class,
		PassionDebugToolFragment.class,
		BusinessAreaFragment.class
},
		complete = false,library = true
)
public class FragmentModule
{

}
