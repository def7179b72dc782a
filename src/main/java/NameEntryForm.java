import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Asks the player's name before a score upload; SliderCanvas listens for okCommand.
 */
public final class NameEntryForm extends Form {

    /**
     * These are static so SliderCanvas can match the command and read the field; each new form
     * replaces both.
     */
    static Command okCommand;
    static TextField nameField;

    public NameEntryForm(String name) {
        super("NAME");
        nameField = new TextField("NAME", name, 16, TextField.ANY);
        okCommand = new Command("OK", Command.OK, 1);
        append(nameField);
        addCommand(okCommand);
    }
}
