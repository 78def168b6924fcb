package cytaren.vats;

import com.rc.retroweaver.runtime.ClassLiteral;

import cytaren.util.IRunnable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A vat. A vat is a single-threaded environment.
 * It contains an event queue called the 'turn queue'
 * and a list of callbacks waiting for the resolution of 
 * outstanding promises of this vat.
 * 
 * A vat keeps a list of objects made publicly accessible
 * by registerObject.
 **/
public class Vat {
	
	/**
	 * The name of this vat, for display purposes only.
	 **/
	private final String name;
	/**
	 * The objects in this vat that can be accessed remotely,
	 * indexed by their name in this vat.
	 **/
	private Map<String,Object> publicObjects = new HashMap<String,Object>();
	
	/**
	 * The turn queue of pending actions. Each turn runs the first action.
	 **/
	private List<Runnable> queue = new LinkedList<Runnable>();
	
	/**
	 * A list of functions to call when a promise of this vat is resolved.
	 **/
	private List<PromiseListener> openCallbacks = new LinkedList<PromiseListener>();
	
	/**
	 * Listeners for certain events in the execution of this vat.
	 **/
	private List<VatListener> listeners = new ArrayList<VatListener>();
	
	/**
	 * Whether this vat shall perform safety checks.
	 **/
	boolean safety;
	
	/**
	 * The vat which is currently being executed, given per thread in this map.
	 **/
	static final Map<Thread,Vat> currentVat = Collections.synchronizedMap(new WeakHashMap<Thread,Vat>());

	static int currentVatMapActions;
		
	/**
	 * For an interface Foo, far proxies expose Foo_far when that class can be loaded. Foo itself
	 * is never exposed.
	 */
	private static final String FAR_SUFFIX = "_far";
	
	/**
	 * Prints debugging information when the current vat is set.
	 **/
	public static boolean DEBUG = false;
	
	private int turns;

	/**
	 * Returns a far reference to the given object, usable from other vats.
	 **/
	public synchronized Object addObject(final Object o) {
		return asFarReference(o);
	}
	
	
	/**
	 * The thread never exits. An interrupt while waiting is only printed, and the loop goes on.
	 */
	public Thread startThread() {
		Thread t = new Thread(name) {
			public void run() {
				while(true)
				{
					turns();
					// The emptiness check and the wait share the vat's lock with enqueue. An
					// action added after turns() returns is therefore seen here or wakes the wait.
					synchronized(Vat.this) {
						try {
							if (queue.isEmpty())
								Vat.this.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		};
		t.start();
		return t;
	}

	public synchronized void addVatListener(VatListener vatListener) {
		listeners.add(vatListener);
	}
	
	/**
	 * Sets checking for bugs / illegal behavior of a particular vat. 
	 **/
	public void setSafety(boolean safety) {
		this.safety = safety;
	}
	
	/**
	 * Creates a new PromiseMaker attached to this vat.
	 **/
	public <A> PromiseMaker<A> newPromiseMaker() {
		return new PromiseMakerImpl<A>(this);
	}

	/**
	 * Determines if a current vat is assigned to the given thread.
	 **/
	public static boolean hasCurrentVat() {
		return currentVat.get(Thread.currentThread()) != null;
	}
	
	/**
	 * Creates a DelayedConstPromise for the given value, attached to this vat.
	 **/
	public <A>DelayedConstPromise<A> newDelayedConstPromise(A constValue) {
		return new DelayedConstPromiseImpl<A>(this, constValue);
	}
	
	/**
	 * Return the total number of turns this Vat has run since construction.
	 * 
	 * @return turns the total number of turns
	 */
	public int getTurns() {
		return turns;
	}
	
	public Vat(String name) {
		this.name = name;
	}

	/**
	 * @param slot the name of the requested public object.
	 * @return the publically made accessible object with this name 
	 * in this vat, returns null if no such is found.
	 */
	public synchronized Object lookupObject(String slot) {
		return publicObjects.get(slot);
	}

	/**
	 * Makes an object avaiable to other vats. 
	 **/
	private Object asFarReference(final Object an) {
		//Check if we already have a remote reference established.
		final VatAware va = an instanceof VatAware ? (VatAware) an : null;
		// A VatAware object caches its proxy, so repeated calls hand out the same far reference.
		// Other objects get a new proxy each time.
		if (va != null && va.getFarWrapper() != null)
			return va.getFarWrapper();
		//Otherwise, make a proxy to represent the foreign object
		Object far = makeProxy(an.getClass(), new FarInvocationHandler(an));
		if (va != null)
			va.setFarWrapper(far);
		return far;
	}

	/**
	 * Wraps an object or an interface in a proxy
	 * object, restricting it's interface. 
	 **/
	private static Object makeProxy(Class c, InvocationHandler ih) {
		// For a class, the directly declared interfaces of it and of every superclass are checked.
		// Superinterfaces of those interfaces are not visited. If no _far twin exists, the proxy
		// implements no interfaces.
		ClassLoader cl = c.getClassLoader();
		List<Class> faces = new ArrayList<Class>();
		if (c.isInterface()) {
			collectFarInterface(c, faces);
		} else {
			do {
				Class[] interfaces = c.getInterfaces();
				collectFarInterfaces(interfaces, faces);
				c = c.getSuperclass();
			}while(c != null);
		}
		Class[] fs = new Class[faces.size()];
		faces.toArray(fs);
		return Proxy.newProxyInstance(cl, fs, ih);
	}


	private static void collectFarInterface(Class face, List<Class> results) {
		try {
			// Class.forName without a loader argument resolves through the loader of Vat, not that
			// of the wrapped class.
			results.add(Class.forName(face.getName() + FAR_SUFFIX));
		} catch (ClassNotFoundException e) {
			//Do nothing, just there is no foo_far.java,
			//and we just leave it out.
		}
	}


	private static void collectFarInterfaces(Class[] interfaces,
			List<Class> faces) {
		for (Class intrface : interfaces) {
			collectFarInterface(intrface, faces);
		}
	}

	/**
	 * Calls on this proxy go straight to the far reference of the value once the promise is
	 * fulfilled. Before that, they return a new promise and replay the call on fulfilment, or
	 * break it with the promise or the replay. The replayed method's result is cast to Promise.
	 */
	private Object promiseAsProxy(final Promise promise, Class returnType) {
		return makeProxy(returnType, new InvocationHandler() {
			public Object invoke(Object o, final Method method,
					final Object[] args) throws Throwable {
				if (promise.isFulfilled()) {
					Object value = promise.getValue();
					return invokeMethod(asFarReference(value), method, args);
				} else {
					final PromiseImpl p = new PromiseImpl(Vat.this);
					promise.whenResolved(addOpenCallback(new VatPromiseAdapter() {
						public void fulfilled(Object value) {
							removeOpenCallback(this);
							Object returnValue;
							try {
								Object v = asFarReference(value);
								returnValue = invokeMethod(v, method, args);
							} catch (Throwable any) {
								p.brEak(any);
								return;
							}
							unifyPromises((Promise) returnValue, p);
						}
						public void broken(Throwable reason) {
							removeOpenCallback(this);
							p.brEak(reason);
						}
					}));
					return p;
				}
			}
		});
	}

	/**
	 * Couples two promises. When the source becomes fulfilled or broken,
	 * the dependent will follow; the callback is removed once the source resolves.
	 **/
	private void unifyPromises(final Promise source,
			final PromiseImpl dependent) {
		// An already fulfilled source completes the dependent at once, in the caller's turn.
		// Otherwise the dependent is fulfilled or broken in a later turn of this vat.
		if (source.isFulfilled()) {
			dependent.fulfill(source.getValue());
		} else {
			source.whenResolved(addOpenCallback(new VatPromiseAdapter() {
				public void fulfilled(final Object value) {
					removeOpenCallback(this);
					enqueue(new Runnable() {
						public void run() {
							dependent.fulfill(value);
						}}); 
				}
				public void broken(final Throwable reason) {
					removeOpenCallback(this);
					enqueue(new Runnable() {
						public void run() {
							dependent.brEak(reason);
						}});
				}}));
		}
	}

	private synchronized void removeOpenCallback(
			PromiseListener vatPromiseAdapter) {
		openCallbacks.remove(vatPromiseAdapter);
	}

	private synchronized PromiseListener addOpenCallback(PromiseListener a) {
		openCallbacks.add(a);
		return a;
	}
	
	private static Object invokeMethod(Object o, Method method, Object[] args) {
		try {
			return method.invoke(o, args);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Adds a task to this vats turn queue.
	 **/
	public synchronized void enqueue(Runnable r) {
		// Only the change from empty to non-empty needs a wakeup, because the worker waits only on
		// an empty queue.
		boolean wasEmpty = queue.isEmpty();
		queue.add(r);
		for (VatListener listener : listeners)
			listener.queueSizeChanged(queue.size());
		if (wasEmpty)
			notifyAll();
	}


	/**
	 * Makes an object available under a public name in this vat.
	 * @param name the public name of the object
	 * @param object the object to register
	 * @return the far reference that was registered
	 */
	public synchronized Object registerObject(String name, Object object) {
		Object far = asFarReference(object);
		publicObjects.put(name, far);
		return far;
	}

	/**
	 * Performs the next action in the turn queue.
	 * @return true if an action was performed, false if the turn queue was empty
	 */
	public boolean turn() {
		// A thread runs at most one turn at a time, so nested turns in the same thread are
		// refused.
		if (currentVat.get(Thread.currentThread()) != null)
			throw new RuntimeException("Trying to run two turns in same thread: " + currentVat.get(Thread.currentThread()) + " / " + this);
		
		currentVat.put(Thread.currentThread(), this);currentVatMapActions++;
		try {
			return doTurn();
		} finally {
			// This stores null instead of removing the entry. The thread stays listed by
			// knownThreads until it is collected, while hasCurrentVat reports false.
			currentVat.put(Thread.currentThread(), null);currentVatMapActions++;
		}
	}

	/**
	 * Overrideable method to perform the actual turn.
	 * @return true, unless the turn queue is empty
	 */
	protected boolean doTurn() {
		// The action stays at the head while it runs and is popped afterwards, so the reported
		// queue size includes it. This relies on a single thread running this vat's turns.
		// Otherwise popQueue could remove another thread's action.
		Runnable r = peekQueue();
		if (r != null) {
			turns++;
			try {
				r.run();
			} catch (Throwable e) {
				// A failing action is still popped, so it cannot block the queue.
				reportException(e);
			} 
			popQueue();
		} 
		return r != null;
	}

	/**
	 * Override this method to report exceptions raised by the user code
	 * during the turn.
	 * @param e the exception thrown by the user code invoked in the turn
	 */
	protected void reportException(Throwable e) {
		e.printStackTrace();
	}

	private synchronized Runnable peekQueue() {
		Runnable r = null;
		if (!queue.isEmpty())
			r = queue.get(0);
		return r;
	}

	/**
	 * Pops the first element of the turn queue.
	 **/
	private synchronized void popQueue() {
		queue.remove(0);
		for (VatListener listener : listeners)
			listener.queueSizeChanged(queue.size());		
	}

	/**
	 * Performs exhaustively many turns as long as the turn queue is non-empty.
	 */
	public boolean turns() {
		// Actions enqueued by earlier actions also run before this returns. The result is true if
		// at least one action ran.
		boolean did = false;
		if (turn()) {
			while(turn());
			did = true;
		}
		return did;
	}

	public String getName() {
		return name;
	}

	public synchronized int getOpenCallbackCount() {
		return openCallbacks.size();
	}

	/**
	 * Setting and retreiving the current vat is necessary in order to create new promises.
	 **/
	public static Vat currentVat() {
		Vat vat = currentVat.get(Thread.currentThread());

		// Throws rather than returning null, so promise creation outside a turn fails early.
		if (vat == null) 
			throw new RuntimeException("No vat assigned to " + threadToString(Thread.currentThread()) + " (known threads: " + knownThreads() + ", actions: " + currentVatMapActions + ")");

		return vat;
	}
	
	private static String knownThreads() {
		StringBuffer buf = new StringBuffer();
		synchronized (currentVat) {
			for (Thread t : currentVat.keySet())  
			{
				if (buf.length() != 0)
					buf.append(", ");
				buf.append(threadToString(t));
			}
		}
		return buf.toString();
	}

	public static void setCurrentVat(Vat vat) {
		currentVat.put(Thread.currentThread(), vat);currentVatMapActions++;
		if (DEBUG) {
			System.out.println("setCurrentVat " + threadToString(Thread.currentThread()) + " " + vat + " (known threads: " + knownThreads() + ", actions: " + currentVatMapActions + ")");
			new Throwable().printStackTrace();
		}
	}
	
	private static String threadToString(Thread t) {
		// The hash code separates threads that share a name.
		return t.hashCode() + " " + t;
	}
	
	/**
	 * The work runs in a later turn, never during this call. A throw from work.run() or a broken
	 * result promise both break the returned promise.
	 */
	public <A> Promise<A> later(final IRunnable<Promise<A>> work) {
		final PromiseMaker promiseMaker = newPromiseMaker();
		enqueue(new Runnable() {
			public void run() {
				try {
					work.run().whenResolved(new PromiseListener<A>() {
						public void fulfilled(A a) {
							promiseMaker.fulfill(a);
						}
						public void broken(Throwable t) {
							promiseMaker.brEak(t);
						}
					});
				} catch (Throwable t) {
					promiseMaker.brEak(t);
				}
			}
		});
		return promiseMaker.getPromise();
	}

	public String toString() {
		return name;
	}

	private class FarInvocationHandler implements InvocationHandler {
		private final Object far;

		public FarInvocationHandler(Object an) {
			far = an;
		}

		public Object invoke(Object proxy, final Method method, final Object[] args)
				throws Throwable {
			try {
				// Object's own methods answer for the proxy at once: equal only to itself, hash code and
				// text of the target.
				if (method.getDeclaringClass().equals(ClassLiteral.getClass("java/lang/Object")))
					return method.getName().equals("equals") ? Boolean.valueOf(proxy == args[0]) : invokeMethod(far, method, args);
				// The proxy's Method belongs to a _far interface. The public method with the same
				// name and parameter types is looked up on the target's class. A missing one fails
				// at once, in the caller's thread.
				final Method moreSpecificMethod = far.getClass().getMethod(method.getName(), method.getParameterTypes());
				final PromiseImpl promise = new PromiseImpl(Vat.this);
				enqueue(new Runnable() {public void run() {
					Object retval;
					try {
						retval = invokeMethod(far, moreSpecificMethod, args);
					} catch (Throwable any) {
						promise.brEak(any);
						return;
					}
					if (retval instanceof Promise) {
						unifyPromises((Promise) retval, promise);
					} else {
						promise.fulfill(retval);
					}
				}});
				// If the declared return type is Promise, the promise is returned as is. Otherwise
				// the caller gets a proxy of the target method's return type and can call it
				// before the result exists.
				if (method.getReturnType().equals(ClassLiteral.getClass("cytaren/vats/Promise")))
					return promise;
				return promiseAsProxy(promise, moreSpecificMethod.getReturnType());
			} catch (NoSuchMethodException any) {
				throw new RuntimeException(any);
			}
		}
	}

	/**
	 * A base class for VatPromiseListeners which are removed from their vat after
	 * the promise becomes broken or fulfilled.
	 *
	 * @param <A> the value type of the promise
	 */
	class VatPromiseAdapter<A> implements PromiseListener<A> {
		/**
		 * Removes this listener from it's vat.
		 */
		public void fulfilled(A value) {
			removeOpenCallback(this);
		}
		/**
		 * Removes this listener from it's vat.
		 */
		public void broken(Throwable reason) {
			removeOpenCallback(this);
		}
	}

}
