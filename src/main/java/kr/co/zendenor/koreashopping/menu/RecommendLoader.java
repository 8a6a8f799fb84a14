/*
 * Posted by MenuFragment 1.5 seconds after view creation. It copies AppState.recommendAppItems
 * into the fragment and builds the recommend grid.
 */
package kr.co.zendenor.koreashopping.menu;

import kr.co.zendenor.koreashopping.api.AppState;

final class RecommendLoader implements Runnable {
	
	private MenuFragment menuFragment;

	RecommendLoader(MenuFragment menuFragment) {
		
		this.menuFragment = menuFragment;
		
	}

	public final void run() {
		
		menuFragment.recommendApps = AppState.recommendAppItems;
		menuFragment.setupRecommendGrid();
		
	}

}
