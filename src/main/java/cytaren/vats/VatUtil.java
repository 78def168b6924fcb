package cytaren.vats;

import java.util.List;

/**
 * Some high-level utilities to handle promises.
 */
public class VatUtil {

	
	/**
	 * Merges the given promises into one promise of the list of their values.
	 * @param promises the promises to merge
	 * @return a promise of the list of the resolved values
	 */
	public static Promise<List> mergePromises(Promise ... promises) {
		return new PromiseList(promises).getPromise();
	}

	
/**
 * Calls the callback when two promises have been resolved.
 * 
 * @param a the promise of type A
 * @param b the promise of type B
 * @param f the callback that gets passed the values delivered by a and b
 * @return a Promise that resolves once the given promise do resolve.
 */
	public static <A,B,C> Promise<C> apply(Promise<A> a, Promise<B> b, final Function2<A,B,Promise<C>> f) {
		return VatUtil.mergePromises(a, b).apply(new Function<List,Promise<C>>() {
			public Promise<C> get(List list) {
				// The merged list keeps argument order: index 0 holds a's value and index 1 holds
				// b's. Both casts are unchecked.
				return f.get((A) list.get(0), (B) list.get(1));
			}
		});
	}


	
	/**
	 * Calls a function with an argument, promising the result.
	 * @param f the function to call
	 * @param a the argument
	 * @return Promise ... A brokenPromise if f threw an exception, or a Promise of B otherwise.
	 */
	public static <A,B> Promise<B> callFunction(Function<A,Promise<B>> f, A a) {
		try {
			// A throw from f becomes a broken promise instead of reaching the caller.
			return f.get(a);
		} catch (Throwable t) {
			return new BrokenPromise<B>(t);
		}
	}

	/**
	 * Performs an operation on two promises, once both promises are fulfilled.
	 * @param a, a promise which must be fulfilled
	 * @param b, a promise which must be fulfilled
	 * @param f, the operation to perform
	 */
	public static <A,B> void apply(Promise<A> a, Promise<B> b, final Procedure2<A,B> f) {
		// Only fulfilled is overridden here, so f runs only when both promises are fulfilled.
		mergePromises(a, b).whenResolved(new PromiseAdapter<List>() {
			public void fulfilled(List list) {
				f.run((A) list.get(0), (B) list.get(1));
			}
		});
	}

	/**
	 * Calls the function f with the given argument and wraps the result in a promise.
	 * @param f the function to call
	 * @param a the argument
	 * @return a fulfilled promise of the result, or a broken promise if f threw an exception
	 */
	public static <A,B> Promise<B> callFunctionQ(Function<A,B> f, A a) {
		try {
			// f runs immediately in the caller's thread. The returned promise is already resolved.
			return new FulfilledPromise<B>(f.get(a));
		} catch (Throwable t) {
			return new BrokenPromise<B>(t);
		}
	}
	
	
}
