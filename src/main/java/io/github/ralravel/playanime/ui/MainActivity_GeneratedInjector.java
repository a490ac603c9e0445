/*
 * Declares the hook through which Hilt injects dependencies into a MainActivity.
 */
package io.github.ralravel.playanime.ui;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
