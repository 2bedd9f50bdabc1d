// Stand-in.
package net.neoforged.neoforge.transfer.transaction;

public interface TransactionContext {
  void journal(Runnable undo, Runnable onCommit);
}
