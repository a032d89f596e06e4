// Stand-in for concurrent-futures' package-private AbstractResolvableFuture.Waiter (a waiting-thread
// stack node). com.bumptech.glide.c_2 names only the type, so it declares no members.
package w

class Waiter
