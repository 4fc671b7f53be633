// Configuration of the local Parse server the app's account and Product jobs talk to.
const auth = { requiresAuthentication: true };
module.exports = {
  appId: 'YOUR_PARSE_APPLICATION_ID',
  masterKey: 'smartlamp-master-key',
  appName: 'SmartLamp',
  databaseURI: 'postgres://parse:parse@127.0.0.1:5432/parse',
  port: 1337,
  mountPath: '/parse',
  serverURL: 'http://127.0.0.1:1337/parse',
  publicServerURL: 'http://127.0.0.1:1337/parse',
  emailAdapter: { module: __dirname + '/mail-adapter.js', options: { file: __dirname + '/data/mail.jsonl' } },
  passwordPolicy: { resetPasswordSuccessOnInvalidEmail: false },
  schema: {
    definitions: [
      {
        className: '_User',
        fields: { firstname: { type: 'String' }, lastname: { type: 'String' }, language: { type: 'String' } },
        classLevelPermissions: { find: { '*': true }, count: { '*': true }, get: { '*': true }, create: { '*': true }, update: { '*': true }, delete: { '*': true } }
      },
      {
        className: 'Product',
        fields: {
          mac_address: { type: 'String' },
          is_up_to_date: { type: 'Boolean' },
          current_ambiance: { type: 'Number' },
          name: { type: 'String' },
          firmware_version: { type: 'String' },
          user_id: { type: 'Pointer', targetClass: '_User' }
        },
        classLevelPermissions: { find: auth, count: auth, get: auth, create: auth, update: auth, delete: {} }
      }
    ]
  }
};
