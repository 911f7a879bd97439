/*
 * Wraps a two-argument block as a Sequence whose elements the block yields lazily.
 */
package kotlin.sequences;

import java.util.Iterator;

import kotlin.jvm.functions.Function2;

public final class SequencesKt__SequenceBuilderKt$sequence$$inlined$Sequence$1 implements Sequence<Object> {
   public final Function2 block;

   public SequencesKt__SequenceBuilderKt$sequence$$inlined$Sequence$1(Function2 block) {
      this.block = block;
   }

   @Override
   public final Iterator iterator() {
      // Each call builds a new iterator, so every traversal reruns the block from its start.
      return SequencesKt.iterator(this.block);
   }
}
