import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

class main$65 extends main.F0<Object> {
      private final ImageIcon imageIcon;
      private final String text;
      
      main$65(final ImageIcon imageIcon, final String text) {
        this.imageIcon = imageIcon;
        this.text = text;
      }
      
      @Override Object get() { try {
        final JLabel label = new JLabel(imageIcon);
        // Null or empty text leaves an icon-only label.
        if (main.nempty(text)) {
          label.setText(text);
          // 3 and 0 are SwingConstants BOTTOM and CENTER, placing text centered below the icon.
          label.setVerticalTextPosition(3);
          label.setHorizontalTextPosition(0);
        }
        final JWindow j = main.showInTopRightCorner(label);
        // Clicking only hides the window, without disposing it.
        main.onClick(label, new main.F0<Object>() {
          @Override Object get() { j.setVisible(false); return null; }
        });
        if (main.showAnimationInTopRightCorner_alwaysOnTop)
          j.setAlwaysOnTop(true);
        return j;
      } catch (final Exception e) { throw main.rethrow(e); } }
      
      /**
       * Fixed truncated snippet, independent of imageIcon or text.
       */
      @Override public String toString() {
        return "JLabel label = new JLabel(imageIcon);\r\n" +
               "    if (nempty(text)) {\r\n" +
               "      label.s...";
      }
    }
