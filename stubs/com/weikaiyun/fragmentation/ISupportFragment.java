// Stand-in for the Fragmentation library's fragment interface (com.weikaiyun.fragmentation).
package com.weikaiyun.fragmentation;

/** What SupportActivity shows and hides: a fragment of this library. */
public interface ISupportFragment {
}
