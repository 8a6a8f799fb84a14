/*
 * Turns the area dialog choice into areaFilter, reloads the brand sale list with that filter,
 * updates the button text and closes the dialog.
 */
package kr.co.zendenor.koreashopping.fragment.sublist;

import android.content.DialogInterface;

/**
 * 지역별 분류 다이얼로그 리스너.
 */
final class AreaDialogListener implements DialogInterface.OnClickListener {
    private SubListFragment fragment;

    /*package*/ AreaDialogListener(SubListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Choices 0, 1 and 2 become areaFilter 1, 2 and 3, because 0 means no area. Any other
        // index leaves the filter as it is, but the list still reloads.
        switch (which) {
            case 0:
                fragment.areaFilter = 1;
                break;
            case 1:
                fragment.areaFilter = 2;
                break;
            case 2:
                fragment.areaFilter = 3;
                break;

            default:
                break;
        }

        fragment.loadBrandSale();

        fragment.updateFilterText();

        dialog.dismiss();
    }
}
