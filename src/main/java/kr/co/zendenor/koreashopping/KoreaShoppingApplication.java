/*
 * At process start, builds an options object and a configuration through com.c.a.b.d_2 and h, then
 * passes the configuration to e.a(). The other hooks only call super.
 */
package kr.co.zendenor.koreashopping;

import com.c.a.b.e;
import com.c.a.b.f;
import com.c.a.b.h;

public class KoreaShoppingApplication extends com.a.b.a_2 {

	@Override
	public void onCreate() {
		super.onCreate();
		
		com.c.a.b.a_2 options = new com.c.a.b.d_2().a(true).b(true).a();
		f config = new h(this).a(options).a();
		e.a().a(config);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}
