// Stand-in.
package net.neoforged.neoforge.transfer.transaction;

import java.util.*;

public final class Transaction implements TransactionContext, AutoCloseable {
  private final List<Runnable> undo = new ArrayList<>();
  private final List<Runnable> onCommit = new ArrayList<>();
  public static Transaction openRoot() { return new Transaction(); }
  public void journal(Runnable undo, Runnable onCommit) { this.undo.add(0, undo); this.onCommit.add(onCommit); }
  public void commit() { undo.clear(); onCommit.forEach(Runnable::run); onCommit.clear(); }
  public void close() { undo.forEach(Runnable::run); undo.clear(); onCommit.clear(); }
}
