// Stands in for the mail service of the Parse server: each mail is appended as one JSON line to a file.
const fs = require('fs');
const path = require('path');

module.exports = options => {
  const file = process.env.PARSE_MAIL_FILE || options.file;
  const sendMail = ({ to, subject, text }) => {
    fs.mkdirSync(path.dirname(file), { recursive: true });
    fs.appendFileSync(file, JSON.stringify({ to, subject, text }) + '\n');
  };
  return {
    sendMail,
    sendPasswordResetEmail: ({ link, appName, user }) =>
      sendMail({ to: user.get('email'), subject: 'Password reset for ' + appName, text: 'Reset your password: ' + link })
  };
};
