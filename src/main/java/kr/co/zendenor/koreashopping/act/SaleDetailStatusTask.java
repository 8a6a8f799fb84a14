/*
 * Downloads the image for the given code, then posts message 100 to the sale detail handler, which
 * ignores that code.
 */
package kr.co.zendenor.koreashopping.act;

import kr.co.zendenor.koreashopping.api.AppUtil;

final class SaleDetailStatusTask implements Runnable
{
	private SaleDetailAt saleDetail;
	private final String code;
    
	SaleDetailStatusTask(SaleDetailAt saleDetail, String code)
	{
		this.saleDetail = saleDetail;
		this.code = code;
	}
	
	@Override
    public final void run()
    {
    	AppUtil.downloadImage(code);
    	saleDetail.handler.sendEmptyMessage(100);
    }
}
